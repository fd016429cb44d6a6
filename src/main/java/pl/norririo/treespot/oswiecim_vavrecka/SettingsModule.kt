/*
 * Registers the Koin definitions for the settings screens: three view models for database updates,
 * offline photos and the offline map, plus one shared service executor. Each view model receives
 * the background task emitter directly. Its other collaborators come from the Koin graph through
 * get(), so those types must be resolvable wherever this module is loaded. The offline photos view
 * model gets a provider built over the three photo sources returned by photoProviders.
 */
package pl.norririo.treespot.oswiecim_vavrecka

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.OfflinePhotoDataProvider
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.guide.settings.offlineDataProviders.OfflineMapDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.CategoryIconsDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.CategoryMarkersDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.TreespotPhotosDataProvider
import pl.norririo.treespot.application_settings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.application_settings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.oswiecim_vavrecka.service.AppServiceExecutor

object SettingsModule {

    /**
     * Calling SettingsModule() returns the same Module every time, because settingsModule is a val
     * that is built once.
     */
    operator fun invoke(): Module = settingsModule

    /**
     * This is a getter rather than a stored list. Each access builds new provider instances and
     * reads the application only when a view model is being created.
     */
    private val photoProviders: List<PhotoDataProvider>
        get() = listOf(
            TreespotPhotosDataProvider(TreespotApplication.application),
            CategoryIconsDataProvider(TreespotApplication.application),
            CategoryMarkersDataProvider(TreespotApplication.application)
        )

    private val settingsModule = module {
        viewModel {
            SettingsDatabaseViewModel(
                taskSystem = TaskEmitter.BackgroundTaskEmitter,
                updateTimeNetworking = get(),
                appUpdateDatabaseTimeManager = get(),
                serviceTaskProvider = get(),
            )
        }
        // Koin runs this block on each creation, so every new OfflinePhotosViewModel gets its own
        // OfflinePhotoDataProvider and provider list.
        viewModel {
            OfflinePhotosViewModel(
                offlineDataProvider = OfflinePhotoDataProvider(
                    context = TreespotApplication.application,
                    offlinePhotoDataProviders = photoProviders
                ),
                synchronizationPreferences = get(),
                serviceTaskProvider = get(),
                taskSystem = TaskEmitter.BackgroundTaskEmitter,
            )
        }
        viewModel {
            OfflineMapViewModel(
                offlineDataProvider = OfflineMapDataProvider(),
                synchronizationPreferences = get(),
                serviceTaskProvider = get(),
                taskSystem = TaskEmitter.BackgroundTaskEmitter,
            )
        }
        // A single AppServiceExecutor is shared, and bind makes lookups of BackgroundTaskExecutor
        // return that same instance.
        single<AppServiceExecutor> { AppServiceExecutor() } bind BackgroundTaskExecutor::class
    }

}
