/*
 * Runs the splash start-up once per view model. Each component's onDatabaseCreation runs in order,
 * then an update-time check runs on the IO dispatcher and its tasks go to onNewTasksResponse, and
 * finally finishedData gets a completion event.
 */
package pl.norririo.framework.core_treespot_framework.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.network.UpdateTimeNetworking
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.library.lifecycledObject.LifecycledObject

class SplashViewModel : ViewModel(), KoinComponent {

    /**
     * Does nothing by default; set it before checkDatabase to receive the update tasks.
     */
    var onNewTasksResponse: (List<Pair<ServiceTask, Int>>) -> Unit = {}

    val finishedData = MutableLiveData<LifecycledObject<Unit>>()

    private var check: Job? = null

    fun checkDatabase() {
        // check is never reset, so later calls do nothing even after the first run ends.
        if (check != null) return
        check = viewModelScope.launch {
            TreespotApplication.components.forEach { it.onDatabaseCreation() }
            onNewTasksResponse(withContext(Dispatchers.IO) { databaseUpdateTasks() })
            finishedData.value = LifecycledObject(Unit)
        }
    }

    private fun databaseUpdateTasks(): List<Pair<ServiceTask, Int>> = try {
        // Local 100 against server 120 means outdated, which gives the provider's update tasks.
        val isOutdated = get<DatabaseUpdateTime>().getUpdateTime() < get<UpdateTimeNetworking>().getServerUpdateTime()
        if (isOutdated) get<CoreTreespotServiceTaskProvider>().getDatabaseUpdateTasks() else emptyList()
    } catch (e: Exception) {
        emptyList()
    }
}
