package pl.norririo.framework.core_database.databaseManager

import android.database.sqlite.SQLiteDatabase

/** Carries user data from the database being replaced into the new one. */
interface DatabaseInterferer {
    fun interfere(oldDatabase: SQLiteDatabase, newDatabase: SQLiteDatabase)
}
