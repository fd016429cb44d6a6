/*
 * Specializes the shared offline data view model for maps. The provider, preferences and task
 * emitter go to the base class together with TaskType.OFFLINE_MAPS, and synchronizeEffect returns
 * the MapCreator effect.
 */
package pl.norririo.treespot.application_settings.viewModels

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.OfflineMapDataProvider

class OfflineMapViewModel(
    offlineDataProvider: OfflineMapDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    serviceTaskProvider: CoreTreespotServiceTaskProvider,
    taskSystem: TaskEmitter
) : OfflineDataViewModel(offlineDataProvider, synchronizationPreferences, taskSystem, TaskType.OFFLINE_MAPS) {

    /**
     * MapCreator is used as a single object, so this effect carries no task list or other data and
     * is the same on every call.
     */
    override fun synchronizeEffect() = OfflineDataViewEffect.MapCreator
}
