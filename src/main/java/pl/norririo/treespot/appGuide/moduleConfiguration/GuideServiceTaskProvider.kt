/*
 * Extends the core task list for database updates with GPX file loading and page image
 * downloading.
 */
package pl.norririo.treespot.appGuide.moduleConfiguration

import pl.norririo.framework.core.taskSystem.TaskType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.PageImageDownloadTask

class GuideServiceTaskProvider(preferences: SynchronizationPreferences) : CoreTreespotServiceTaskProvider(preferences) {

    /**
     * Both tasks come after the core tasks and are each paired with 0, in the same way as the
     * entries of the parent list.
     */
    override fun getDatabaseUpdateTasks() = super.getDatabaseUpdateTasks() + listOf(
        TreespotTaskConstants.LOAD_GPX_FILES to 0,
        PageImageDownloadTask.Companion.PageImageTask(PageImageDownloadTask.KEY, TaskType.LOADING_DATA) to 0
    )
}
