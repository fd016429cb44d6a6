/*
 * Lists the guide's background tasks in a fixed order: database update, GPX tracks, page images,
 * offline photos, then map tiles.
 */
package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.BackgroundTask

class GuideTaskProvider {
    fun getTasks(): List<BackgroundTask> = listOf(
        DatabaseUpdateTask(),
        GpxDownloadTask(),
        PageImageDownloadTask(),
        OfflinePhotosTask(),
        MapTilesTask()
    )
}
