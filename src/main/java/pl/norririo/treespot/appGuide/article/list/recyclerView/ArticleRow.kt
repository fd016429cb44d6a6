/*
 * Wraps a Place as a list row that satisfies BasePositionableItem: id, position, name and
 * categoryId are read from the place when the row is built, and the thumbnail photo is resolved
 * once up front, at the app's default photo size unless a photo is passed in.
 */
package pl.norririo.treespot.appGuide.article.list.recyclerView

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place

data class ArticleRow(
    val place: Place,
    val photo: Photo = place.getThumbPhoto(TreespotApplication.settings.defaultPhotoSize),
    val isAnimalCategory: Boolean = false,
    val isNatureCategory: Boolean = false
) : BasePositionableItem {

    override val id: ItemId = place.id

    override val position: LatLngAlt = place.position

    override val name: String = place.name

    override val categoryId: Int = place.categoryId


    /**
     * Only a Place can match; another ArticleRow with the same id gives false, because the cast to
     * Place yields null.
     */
    override fun equalsById(other: IdentifiableEntity) = (other as? Place)?.id == id

    /**
     * Ignores the requested size and returns the photo chosen at construction.
     */
    override fun getThumbPhoto(size: ImageSize): Photo = photo


}
