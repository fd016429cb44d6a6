/*
 * Per-feature contract plugged into TreespotApplication: Koin modules, database hooks, start
 * tasks, background tasks and a service task provider. SplashViewModel calls onDatabaseCreation on
 * each component in list order and awaits each one before the update check.
 */
package pl.norririo.framework.core_treespot_framework.component

import android.app.Application
import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

interface ApplicationComponent {
    val modules: List<Module>

    suspend fun onDatabaseCreation()

    fun onDatabaseManagerCreation(application: Application, url: String)

    fun initStartTasks()

    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask>

    fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider
}
