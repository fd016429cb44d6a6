/*
 * Reports offline photo coverage. Paths from every PhotoDataProvider are merged without duplicates
 * and mapped to files in the photo folder, and the ones that exist are summarised against the
 * total path count.
 */
package pl.norririo.framework.core_treespot_framework.settings.offlineData.photo

import android.content.Context
import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataInfo
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.offlineData.toOfflineDataInfo

class OfflinePhotoDataProvider(
    context: Context,
    private val offlinePhotoDataProviders: List<PhotoDataProvider>
) : OfflineDataProvider {

    fun getPhotoPaths(): List<String> = offlinePhotoDataProviders.flatMap { it.getPhotoPaths() }.distinct()

    /**
     * Strips the base URL and then one leading slash, so the base URL plus img/a.jpg and
     * /img/a.jpg both map to img/a.jpg inside the photo folder.
     */
    fun fileOf(path: String) = File(
        TreespotApplication.fileSettings.getFileProvider(FileType.PHOTO),
        path.removePrefix(TreespotApplication.baseUrl).removePrefix("/")
    )

    override fun getInfo(): OfflineDataInfo {
        val paths = getPhotoPaths()
        return paths.map(::fileOf).filter(File::exists).toOfflineDataInfo(paths.size)
    }
}
