/*
 * A place with position, weight and postal address fields. equalsById is true only for another
 * Place with the same ItemId, ignoring every other field, unlike data-class equals. The thumbnail
 * goes through photoOf, so a null or empty path gives the placeholder.
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.photoOf

data class Place(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    override val weight: Int,
    val cityName: String,
    val address: String,
    val postalCode: String,
    val thumbPath: String?
) : BasePositionableItem {

    override fun equalsById(other: IdentifiableEntity) = (other as? Place)?.id == id

    override fun getThumbPhoto(size: ImageSize): Photo = photoOf(thumbPath, size)
}
