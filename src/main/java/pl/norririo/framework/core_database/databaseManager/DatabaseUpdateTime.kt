/*
 * Local database timestamp; callers treat the database as current when this is at least the
 * server's time.
 */
package pl.norririo.framework.core_database.databaseManager

interface DatabaseUpdateTime {
    fun getUpdateTime(): Long
}
