/*
 * Registers the guide app with the framework as an ApplicationComponent. It supplies the
 * navigation Koin module and sets up the Treespot database manager with one configuration. It also
 * creates the guide background tasks and a service task provider built from synchronization
 * preferences. Start tasks are left empty.
 */
package pl.norririo.treespot.appGuide.moduleConfiguration

import android.app.Application
import android.os.Bundle

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.guide.backgroundTasks.GuideTaskProvider
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer

object GuideComponent: ApplicationComponent {
    override val modules: List<Module> = listOf(AppNavModule())

    override suspend fun onDatabaseCreation() {
        TreespotDatabaseManager.createDatabase()
    }

    override fun onDatabaseManagerCreation(application: Application, url: String) {
        // The only configuration has schema version 43, the application-wide base URL and
        // PlannerInterferer as its single interferer.
        val configuration = DatabaseConfiguration(
            version = 43,
            baseUrl = TreespotApplication.baseUrl,
            interferers = mutableListOf(PlannerInterferer)
        )
        val initializator = DatabaseManagerInitializator(application, listOf(configuration))
        // The manager is initialized from an initializator that wraps the application and that one
        // configuration.
        TreespotDatabaseManager.initialize(initializator)
    }

    override fun initStartTasks() {

    }

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        // Each call builds a new GuideTaskProvider and returns its tasks.
        return GuideTaskProvider().getTasks()
    }

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider {
        // Each call builds a new provider around the given preferences.
        return GuideServiceTaskProvider(preferences)
    }
}
