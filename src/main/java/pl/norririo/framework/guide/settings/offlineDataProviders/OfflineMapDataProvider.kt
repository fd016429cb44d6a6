/*
 * Reports how much map data is stored offline. It walks the map storage folder recursively and
 * passes every png file found to toOfflineDataInfo; these are the same files MapTilesTask writes.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataInfo
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.offlineData.toOfflineDataInfo

class OfflineMapDataProvider : OfflineDataProvider {

    override fun getInfo(): OfflineDataInfo =
        TreespotApplication.fileSettings.getFileProvider(FileType.MAP).walk()
            .filter { it.isFile && it.extension == "png" }
            .toList()
            .toOfflineDataInfo(null)
}
