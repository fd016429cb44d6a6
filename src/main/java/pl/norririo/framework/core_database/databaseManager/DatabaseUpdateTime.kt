package pl.norririo.framework.core_database.databaseManager

interface DatabaseUpdateTime {
    /** Epoch seconds of the data in the current database. */
    fun getUpdateTime(): Long
}
