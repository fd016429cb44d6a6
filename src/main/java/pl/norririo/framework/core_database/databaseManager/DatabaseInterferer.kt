/*
 * Hook that receives an old and a new SQLite database together, as listed in
 * DatabaseConfiguration.
 */
package pl.norririo.framework.core_database.databaseManager

import android.database.sqlite.SQLiteDatabase

interface DatabaseInterferer {
    fun interfere(oldDatabase: SQLiteDatabase, newDatabase: SQLiteDatabase)
}
