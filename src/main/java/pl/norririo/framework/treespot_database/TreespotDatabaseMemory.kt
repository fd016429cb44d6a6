/*
 * Stores the installed database version in private shared preferences and reads the server update
 * time kept in the database's meta table. A version of 0 means none was recorded, which makes
 * TreespotDatabaseManager rebuild.
 */
package pl.norririo.framework.treespot_database

import android.content.Context
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime

class TreespotDatabaseMemory(context: Context) : DatabaseManagerMemory, DatabaseUpdateTime {
    private val preferences = context.getSharedPreferences("TREESPOT_DATABASE", Context.MODE_PRIVATE)

    override var databaseVersion: Int
        get() = preferences.getInt("VERSION", 0)
        set(value) = preferences.edit().putInt("VERSION", value).apply()

    /**
     * Returns 0 when there is no update_time row.
     */
    override fun getUpdateTime(): Long =
        TreespotDatabaseManager.database.rawQuery("SELECT value FROM meta WHERE key = ?", arrayOf("update_time"))
            .use { if (it.moveToFirst()) it.getString(0).toLong() else 0L }
}
