/*
 * Supplies task and repeat-interval pairs for database updates and offline photos, each a single
 * task with interval 0 unless a subclass overrides it; connectivity checks go through
 * SynchronizationPreferences.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import android.content.Context
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences

open class CoreTreespotServiceTaskProvider(private val preferences: SynchronizationPreferences) {

    fun canSynchronize(context: Context) = preferences.canSynchronize(context)

    open fun getDatabaseUpdateTasks(): List<Pair<ServiceTask, Int>> =
        listOf(TreespotTaskConstants.UPDATE_DATABASE to 0)

    open fun getOfflinePhotosTasks(): List<Pair<ServiceTask, Int>> =
        listOf(TreespotTaskConstants.DOWNLOAD_PHOTOS_TASK to 0)
}
