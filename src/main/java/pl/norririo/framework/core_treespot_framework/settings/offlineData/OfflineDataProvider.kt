package pl.norririo.framework.core_treespot_framework.settings.offlineData

import java.io.File

/** What is stored for offline use; allFiles is null when the whole set is not known. */
data class OfflineDataInfo(val storedFiles: Int, val allFiles: Int?, val storedKilobytes: Long)

interface OfflineDataProvider {
    /** Blocking: reads the database and the storage. */
    fun getInfo(): OfflineDataInfo
}

fun List<File>.toOfflineDataInfo(allFiles: Int?) =
    OfflineDataInfo(size, allFiles, sumOf { it.length() } / 1024)
