/*
 * Per-database settings: version, server base URL and a mutable list of interferers.
 */
package pl.norririo.framework.core_database.main

import pl.norririo.framework.core_database.databaseManager.DatabaseInterferer

data class DatabaseConfiguration(
    val version: Int,
    val baseUrl: String,
    val interferers: MutableList<DatabaseInterferer>
)
