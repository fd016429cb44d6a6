/*
 * Drives the database settings screen. It checks the local update time against the server's,
 * follows DATABASE_UPDATE progress from the task emitter, and turns a button click into either a
 * Synchronize effect or an error. Each result reaches the view as a fresh SettingsViewState that
 * replaces the last one, so any field not set falls back to its default.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskProgress
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core.taskSystem.TaskType
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.network.UpdateTimeNetworking
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.view_model.RxViewModel
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.treespot.application_settings.R

class SettingsDatabaseViewModel(
    private val taskSystem: TaskEmitter,
    private val updateTimeNetworking: UpdateTimeNetworking,
    private val appUpdateDatabaseTimeManager: DatabaseUpdateTime,
    private val serviceTaskProvider: CoreTreespotServiceTaskProvider
) : RxViewModel() {

    val viewStateData = MutableLiveData<SettingsViewState>()
    val viewEffectData = MutableLiveData<LifecycledObject<SettingsDatabaseViewEffect>>()

    init {
        // Filtered to database updates and moved to the main thread, because onTaskProgress writes
        // LiveData with setValue.
        compositeDisposable.add(taskSystem.observe()
            .filter { it.task.type == TaskType.DATABASE_UPDATE }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onTaskProgress))
    }

    fun start() {
        // While an update runs, the screen shows it instead of checking the update time.
        if (taskSystem.isRunning(TaskType.DATABASE_UPDATE)) viewStateData.value = SettingsViewState(LoadingType.UPDATING)
        else checkUpdateTime()
    }

    fun checkUpdateTime() {
        viewStateData.value = SettingsViewState(LoadingType.CHECKING)
        viewModelScope.launch {
            viewStateData.value = try {
                val serverTime = withContext(Dispatchers.IO) { updateTimeNetworking.getServerUpdateTime() }
                // A local time at least equal to the server's counts as current: local 120 against
                // server 100 gives true, and local 90 gives false; loadingType returns to NONE.
                SettingsViewState(isDatabaseActual = appUpdateDatabaseTimeManager.getUpdateTime() >= serverTime)
            } catch (e: Exception) {
                errorState(R.string.settings_database_check_error)
            }
        }
    }

    fun onUpdateDatabaseClicked() {
        if (serviceTaskProvider.canSynchronize(TreespotApplication.application)) {
            // By default the provider returns the single update task with interval 0.
            viewEffectData.value = LifecycledObject(SettingsDatabaseViewEffect.Synchronize(serviceTaskProvider.getDatabaseUpdateTasks()))
        } else {
            viewStateData.value = errorState(R.string.no_internet_connection)
        }
    }

    private fun onTaskProgress(progress: TaskProgress) = when (progress.state) {
        TaskState.STARTED -> viewStateData.value = SettingsViewState(LoadingType.UPDATING)
        // A finished update triggers a new check, so the screen passes through CHECKING before it
        // shows whether the database is current.
        TaskState.FINISHED -> checkUpdateTime()
        TaskState.FAILED -> viewStateData.value = errorState(R.string.settings_database_update_error)
    }

    private fun errorState(message: Int) =
        SettingsViewState(showError = true, errorMessage = TreespotApplication.application.getString(message))
}
