/*
 * Shared logic for an offline data screen of one TaskType. It shows stored-data info, marks
 * loading while a task of that type runs, and on download either asks the subclass for its effect
 * or reports no connection. Info is recomputed on the IO dispatcher after every state change.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core.taskSystem.TaskType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataInfo
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.library.lifecycledObject.LifecycledObject

/**
 * info stays null until the first computation finishes.
 */
data class OfflineDataViewState(val info: OfflineDataInfo? = null, val isLoading: Boolean = false)

abstract class OfflineDataViewModel(
    private val offlineDataProvider: OfflineDataProvider,
    private val synchronizationPreferences: SynchronizationPreferences,
    private val taskSystem: TaskEmitter,
    private val taskType: TaskType
) : ViewModel() {

    val viewStateData = MutableLiveData<OfflineDataViewState>()
    val viewEffectData = MutableLiveData<LifecycledObject<OfflineDataViewEffect>>()

    /**
     * Subscribed at construction, so events arrive even before start; STARTED marks loading, while
     * FINISHED and FAILED clear it.
     */
    private val taskSubscription = taskSystem.observe()
        .filter { it.task.type == taskType }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { refresh(it.state == TaskState.STARTED) }

    protected abstract fun synchronizeEffect(): OfflineDataViewEffect

    /**
     * Asks isRunning because a task that started before this subscription has already sent its
     * STARTED event.
     */
    fun start() = refresh(taskSystem.isRunning(taskType))

    fun onDownloadClicked() {
        val effect = if (synchronizationPreferences.canSynchronize(TreespotApplication.application)) synchronizeEffect()
        else OfflineDataViewEffect.NoInternetError
        viewEffectData.value = LifecycledObject(effect)
    }

    private fun refresh(isLoading: Boolean) {
        // Keeps the previous info visible while the new loading flag shows, until the fresh info
        // replaces it.
        viewStateData.value = OfflineDataViewState(viewStateData.value?.info, isLoading)
        viewModelScope.launch {
            val info = withContext(Dispatchers.IO) { offlineDataProvider.getInfo() }
            viewStateData.value = OfflineDataViewState(info, isLoading)
        }
    }

    override fun onCleared() {
        // The subscription is held only in this field, so it is disposed here to stop further
        // refreshes.
        taskSubscription.dispose()
        super.onCleared()
    }
}
