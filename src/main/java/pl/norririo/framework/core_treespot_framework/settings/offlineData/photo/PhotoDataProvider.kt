/*
 * Source of photo paths for OfflinePhotoDataProvider, which merges duplicates across sources.
 */
package pl.norririo.framework.core_treespot_framework.settings.offlineData.photo

interface PhotoDataProvider {
    fun getPhotoPaths(): List<String>
}
