/*
 * Carries the user's favourites over a database swap by inserting every item_id from the old
 * favourites table into the new one; rows the new table rejects on a constraint are skipped rather
 * than failing the rebuild.
 */
package pl.norririo.framework.treespot_database.interferer

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.databaseManager.DatabaseInterferer

object PlannerInterferer : DatabaseInterferer {
    override fun interfere(oldDatabase: SQLiteDatabase, newDatabase: SQLiteDatabase) {
        oldDatabase.rawQuery("SELECT item_id FROM favourites", null).use { cursor ->
            while (cursor.moveToNext()) {
                newDatabase.execSQL("INSERT OR IGNORE INTO favourites (item_id) VALUES (?)", arrayOf(cursor.getInt(0)))
            }
        }
    }
}
