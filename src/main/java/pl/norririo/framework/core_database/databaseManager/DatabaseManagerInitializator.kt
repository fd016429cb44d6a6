/*
 * Carries the application and the list of DatabaseConfiguration entries that a database manager
 * starts from.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import pl.norririo.framework.core_database.main.DatabaseConfiguration

class DatabaseManagerInitializator(
    val application: Application,
    val configurations: List<DatabaseConfiguration>
)
