package pl.norririo.framework.core_treespot_framework.settings.network

import pl.norririo.framework.core_treespot_framework.backgroundTask.ServerDownloader

class UpdateTimeNetworking {
    /** Epoch seconds of the newest database on the server; blocking. */
    fun getServerUpdateTime(): Long = ServerDownloader.getString(UPDATE_TIME_PATH).trim().toLong()

    companion object {
        const val UPDATE_TIME_PATH = "api/database/update_time"
        const val DATABASE_PATH = "api/database"
    }
}
