/*
 * Place detail state; the defaults describe the moment before any result: loading shown, no
 * detail, and city UNKNOWN.
 */
package pl.norririo.treespot.appGuide.place.detail.viewData

import pl.norririo.treespot.appGuide.param.City
import pl.norririo.treespot.guideCommon.place.PlaceDetail

data class PlaceDetailViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val showBottomPanel: Boolean = false,
    val reloadMultimedia: Boolean = false,
    val showRelatedTrips: Boolean = false,
    val placeDetail: PlaceDetail? = null,
    val city: City = City.UNKNOWN
)
