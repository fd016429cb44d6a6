/*
 * Fetches the server database update time as trimmed text parsed to Long, blocking the thread;
 * network errors and non-numeric text throw.
 */
package pl.norririo.framework.core_treespot_framework.settings.network

import pl.norririo.framework.core_treespot_framework.backgroundTask.ServerDownloader

class UpdateTimeNetworking {
    fun getServerUpdateTime(): Long = ServerDownloader.getString("api/database/update_time").trim().toLong()

    companion object {
        const val DATABASE_PATH = "api/database"
    }
}
