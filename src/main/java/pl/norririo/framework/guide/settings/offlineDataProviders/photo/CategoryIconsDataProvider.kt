/*
 * Supplies the icon path of every category that has one, read from the local database, for the
 * offline photo download.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.guide.backgroundTasks.queryStrings

class CategoryIconsDataProvider(context: Context) : PhotoDataProvider {

    override fun getPhotoPaths() = queryStrings("SELECT icon FROM category WHERE icon IS NOT NULL")
}
