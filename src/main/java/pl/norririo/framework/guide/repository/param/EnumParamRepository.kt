/*
 * Loads one item's enum parameter from enum_param. The query runs only on subscription, and the
 * Maybe completes empty when no row matches, because fromCallable treats a null result as empty.
 */
package pl.norririo.framework.guide.repository.param

import io.reactivex.Maybe
import pl.norririo.framework.guide.entities.param.EnumParam
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class EnumParamRepository {
    fun loadParam(paramId: Int, itemId: Int): Maybe<EnumParam> = Maybe.fromCallable {
        TreespotDatabaseManager.database.rawQuery(
            "SELECT value, name FROM enum_param WHERE param_id = ? AND item_id = ?",
            arrayOf(paramId.toString(), itemId.toString())
        ).use { if (it.moveToFirst()) EnumParam(paramId, it.getInt(0), it.getString(1)) else null }
    }
}
