/*
 * Place list state; loading is shown until the first PlacesLoaded arrives.
 */
package pl.norririo.treespot.appGuide.place.list.viewData

import pl.norririo.treespot.guideCommon.place.Place

data class PlaceListViewState(
    val showLoading: Boolean = true,
    val places: List<Place> = emptyList()
)
