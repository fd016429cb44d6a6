/*
 * One-off actions for offline data screens: start tasks, report missing connectivity, or
 * MapCreator; subclasses choose which one a download produces.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import pl.norririo.framework.core.taskSystem.ServiceTask

sealed class OfflineDataViewEffect {
    data class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : OfflineDataViewEffect()
    object NoInternetError : OfflineDataViewEffect()
    object MapCreator : OfflineDataViewEffect()
}
