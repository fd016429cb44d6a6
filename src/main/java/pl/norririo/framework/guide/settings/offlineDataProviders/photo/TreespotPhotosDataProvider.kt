/*
 * Supplies download URLs for item thumbnails and multimedia photos. The UNION merges both columns
 * and drops duplicate paths. Each path is then expanded to one URL per ImageSize, skipping sizes
 * for which photoOf gives no Photo.Url.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.guide.backgroundTasks.queryStrings
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.multimedia.photoOf

class TreespotPhotosDataProvider(context: Context) : PhotoDataProvider {

    override fun getPhotoPaths(): List<String> =
        queryStrings("SELECT thumb FROM item WHERE thumb IS NOT NULL UNION SELECT path FROM multimedia WHERE path IS NOT NULL")
            .flatMap { path -> ImageSize.values().mapNotNull { (photoOf(path, it) as? Photo.Url)?.url } }
}
