package pl.norririo.framework.core_treespot_framework.settings.offlineData.photo

interface PhotoDataProvider {
    /** Server paths (relative to the base URL) of the photos to keep offline. */
    fun getPhotoPaths(): List<String>
}
