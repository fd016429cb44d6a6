/*
 * Trip page data: the Trip with its description, captioned photos, related places, trace points
 * and favourite flag.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

data class TripDetail(
    val trip: Trip,
    val description: HtmlDescription,
    val photos: List<PhotoWithDescription>,
    val places: List<Place>,
    val trace: List<LatLngAlt>,
    val isInFavourites: Boolean
)
