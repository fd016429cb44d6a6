/*
 * Loads integer parameters of the item fixed at construction from int_param. Each call queries on
 * subscription and yields an empty Maybe when no row matches; only the first matching row is used.
 */
package pl.norririo.framework.guide.repository.param

import io.reactivex.Maybe
import pl.norririo.framework.guide.entities.param.IntParam
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class IntParamRepository(private val itemId: Int) {
    fun loadParam(paramId: Int): Maybe<IntParam> = Maybe.fromCallable {
        TreespotDatabaseManager.database.rawQuery(
            "SELECT value FROM int_param WHERE param_id = ? AND item_id = ?",
            arrayOf(paramId.toString(), itemId.toString())
        ).use { if (it.moveToFirst()) IntParam(paramId, it.getInt(0)) else null }
    }
}
