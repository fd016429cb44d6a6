package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.BackgroundTask

class GuideTaskProvider {
    /** In the order the service runs them: the database first, so later tasks read the new data. */
    fun getTasks(): List<BackgroundTask> = listOf(
        DatabaseUpdateTask(),
        GpxDownloadTask(),
        PageImageDownloadTask(),
        OfflinePhotosTask(),
        MapTilesTask()
    )
}
