package pl.norririo.treespot.appGuide.trip.detail.content.viewData

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class TripContentViewState(
    val trip: Trip? = null,
    val distanceFromUser: Meter? = null,
    val description: HtmlDescription? = null,
    val photos: List<Photo> = emptyList(),
    val places: List<Place> = emptyList(),
    val isInFavourites: Boolean = false
)
