/*
 * A trip with position, weight, distance in meters, duration in seconds and a thumbnail path.
 * equalsById is true only for another Trip with the same ItemId. Thumbnails go through photoOf, so
 * a null or empty path shows the placeholder.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.photoOf

data class Trip(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    override val weight: Int,
    val distance: Meter,
    val duration: Second,
    val thumbPath: String?
) : BasePositionableItem {

    override fun equalsById(other: IdentifiableEntity) = (other as? Trip)?.id == id

    override fun getThumbPhoto(size: ImageSize): Photo = photoOf(thumbPath, size)
}
