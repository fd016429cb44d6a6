/*
 * Supplies the marker path of every category that has one, read from the local database, for the
 * offline photo download.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.guide.backgroundTasks.queryStrings

class CategoryMarkersDataProvider(context: Context) : PhotoDataProvider {

    override fun getPhotoPaths() = queryStrings("SELECT marker FROM category WHERE marker IS NOT NULL")
}
