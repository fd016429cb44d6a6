/*
 * Specializes the shared offline data view model for photos under TaskType.OFFLINE_PHOTOS. The
 * service task provider is kept as a field so the synchronize effect can carry the offline photo
 * tasks.
 */
package pl.norririo.treespot.application_settings.viewModels

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.OfflinePhotoDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

class OfflinePhotosViewModel(
    offlineDataProvider: OfflinePhotoDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    private val serviceTaskProvider: CoreTreespotServiceTaskProvider,
    taskSystem: TaskEmitter
) : OfflineDataViewModel(offlineDataProvider, synchronizationPreferences, taskSystem, TaskType.OFFLINE_PHOTOS) {

    /**
     * Calls getOfflinePhotosTasks each time the effect is requested and wraps the result in
     * Synchronize.
     */
    override fun synchronizeEffect() = OfflineDataViewEffect.Synchronize(serviceTaskProvider.getOfflinePhotosTasks())
}
