/*
 * One-off actions for the database settings screen; Synchronize carries the task and
 * repeat-interval pairs to start.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import pl.norririo.framework.core.taskSystem.ServiceTask

sealed class SettingsDatabaseViewEffect {
    data class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : SettingsDatabaseViewEffect()
}
