/*
 * Contract for storing and reading a database version number.
 */
package pl.norririo.framework.core_database.databaseManager

interface DatabaseManagerMemory {
    var databaseVersion: Int
}
