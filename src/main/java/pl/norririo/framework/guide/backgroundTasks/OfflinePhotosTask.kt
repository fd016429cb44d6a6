/*
 * Downloads every photo the offline photo providers report. OfflinePhotoDataProvider merges the
 * paths from item photos, category icons and category markers. Each path is mapped to a local file
 * through fileOf and downloaded only when that file is absent.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.content.Context
import android.os.Bundle
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.ServerDownloader
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.OfflinePhotoDataProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.CategoryIconsDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.CategoryMarkersDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.TreespotPhotosDataProvider

class OfflinePhotosTask : BackgroundTask(TreespotTaskConstants.DOWNLOAD_PHOTOS_TASK) {

    override suspend fun execute(context: Context, extras: Bundle) {
        // All three providers read their paths from the local database, so that database has to
        // exist before this task runs.
        val provider = OfflinePhotoDataProvider(
            context,
            listOf(TreespotPhotosDataProvider(context), CategoryIconsDataProvider(context), CategoryMarkersDataProvider(context))
        )
        provider.getPhotoPaths().forEach { path ->
            val target = provider.fileOf(path)
            // Existing files are skipped, so a run after an interruption only fetches what is
            // still missing.
            if (!target.exists()) ServerDownloader.download(path, target)
        }
    }
}
