/*
 * Refreshes the local guide database from the server. It reads the server's update time and
 * downloads a full SQL script into the database storage folder. It then rebuilds the database from
 * that script, stamped with the update time, and deletes the script.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.content.Context
import android.os.Bundle
import java.io.File
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.ServerDownloader
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.network.UpdateTimeNetworking
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class DatabaseUpdateTask : BackgroundTask(TreespotTaskConstants.UPDATE_DATABASE) {

    override suspend fun execute(context: Context, extras: Bundle) {
        val updateTime = UpdateTimeNetworking().getServerUpdateTime()
        val downloaded = File(storageOf(FileType.DATABASE), "update.sql")
        ServerDownloader.download(UpdateTimeNetworking.DATABASE_PATH, downloaded)
        TreespotDatabaseManager.switchDatabase(downloaded, updateTime)
        // Runs only after switchDatabase has read the whole file, so the script is no longer
        // needed.
        downloaded.delete()
    }
}
