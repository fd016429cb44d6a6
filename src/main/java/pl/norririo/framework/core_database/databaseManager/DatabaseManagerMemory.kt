package pl.norririo.framework.core_database.databaseManager

/** What the manager remembers between starts. */
interface DatabaseManagerMemory {
    var databaseVersion: Int
}
