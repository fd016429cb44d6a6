/*
 * Place page data: the Place plus description, multimedia, related trips and contact details.
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www

data class PlaceDetail(
    val place: Place,
    val description: HtmlDescription,
    val multimedia: List<ItemMultimedia>,
    val relatedTrips: List<Trip>,
    override val numbers: PhoneNumbers,
    override val email: EmailAddress,
    override val www: Www
) : Detailed, Placementable {
    /**
     * Address, position, postal code and city are read from place on every access, so they always
     * match it. They are not constructor properties, so data-class equals and copy ignore them.
     */
    override val address: String get() = place.address
    override val position: LatLngAlt get() = place.position
    val postalCode: String get() = place.postalCode
    val cityName: String get() = place.cityName
}
