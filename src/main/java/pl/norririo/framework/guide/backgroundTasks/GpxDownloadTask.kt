/*
 * Downloads one GPX track per trip: for every item of type TRIP in the local database it fetches
 * api/gpx/<id>.gpx into the GPX storage folder under the same name.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.content.Context
import android.os.Bundle
import java.io.File
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.ServerDownloader
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

class GpxDownloadTask : BackgroundTask(TreespotTaskConstants.LOAD_GPX_FILES) {

    override suspend fun execute(context: Context, extras: Bundle) {
        // Unlike the photo and tile tasks, this does not skip files already on disk, so each run
        // downloads every track again.
        queryStrings("SELECT id FROM item WHERE type = ?", "TRIP").forEach { tripId ->
            ServerDownloader.download("api/gpx/$tripId.gpx", File(storageOf(FileType.GPX), "$tripId.gpx"))
        }
    }
}
