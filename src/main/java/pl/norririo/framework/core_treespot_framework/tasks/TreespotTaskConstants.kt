/*
 * Shared ServiceTask instances with their keys and types; TaskEmitter tracks running tasks by
 * these keys, and OFFLINE_MAPS_BOUNDS is a constant string key.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

object TreespotTaskConstants {
    val LOAD_GPX_FILES = ServiceTask("load_gpx_files", TaskType.LOADING_DATA)
    val UPDATE_DATABASE = ServiceTask("update_database", TaskType.DATABASE_UPDATE)
    val DOWNLOAD_PHOTOS_TASK = ServiceTask("download_photos", TaskType.OFFLINE_PHOTOS)
    val DOWNLOAD_MAP_TASK = ServiceTask("download_map", TaskType.OFFLINE_MAPS)

    const val OFFLINE_MAPS_BOUNDS = "offlineMapsBounds"
}
