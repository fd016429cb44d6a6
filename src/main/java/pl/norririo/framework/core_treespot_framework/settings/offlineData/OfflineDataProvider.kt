/*
 * Offline storage summary; toOfflineDataInfo counts the files and sums their lengths in whole
 * kilobytes, so 3000 bytes gives 2.
 */
package pl.norririo.framework.core_treespot_framework.settings.offlineData

import java.io.File

data class OfflineDataInfo(val storedFiles: Int, val allFiles: Int?, val storedKilobytes: Long)

interface OfflineDataProvider {
    fun getInfo(): OfflineDataInfo
}

fun List<File>.toOfflineDataInfo(allFiles: Int?) =
    OfflineDataInfo(size, allFiles, sumOf { it.length() } / 1024)
