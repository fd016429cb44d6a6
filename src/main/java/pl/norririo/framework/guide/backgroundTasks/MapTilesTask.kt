/*
 * Downloads map tiles for offline use over a bounding box passed in the task extras. For every
 * zoom level in the configured range, MapAreaUtils gives the tile coordinates that cover the box.
 * Each missing tile is then fetched from tiles/zoom/x/y.png into the same relative path under the
 * map storage folder.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.content.Context
import android.os.Bundle
import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.ServerDownloader
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.map.MapAreaUtils
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.treespot.application_settings.moduleConfiguration.SettingsSettings

class MapTilesTask : BackgroundTask(TreespotTaskConstants.DOWNLOAD_MAP_TASK) {

    override suspend fun execute(context: Context, extras: Bundle) {
        // Without bounds in the extras the task ends without downloading anything.
        val bounds = extras.getParcelable<LatLngBounds>(TreespotTaskConstants.OFFLINE_MAPS_BOUNDS) ?: return
        for (zoom in SettingsSettings.minOfflineMapsZoom..SettingsSettings.maxOfflineMapsZoom) {
            MapAreaUtils.tilesOf(zoom, bounds.southwest, bounds.northeast).forEach { (x, y) ->
                val tile = File(storageOf(FileType.MAP), "$zoom/$x/$y.png")
                // Tiles already on disk are kept, so a rerun only fetches the missing ones;
                // OfflineMapDataProvider later counts these png files.
                if (!tile.exists()) ServerDownloader.download("tiles/$zoom/$x/$y.png", tile)
            }
        }
    }
}
