/*
 * Transitions of the place detail state: loading a place builds a complete new state, and a
 * failure changes only the visibility flags.
 */
package pl.norririo.treespot.appGuide.place.detail.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.appGuide.param.City
import pl.norririo.treespot.guideCommon.place.PlaceDetail

sealed class PlaceDetailViewResult : ViewResult<PlaceDetailViewState> {

    /**
     * Ignores lastState and builds every field. Success, the bottom panel and the multimedia
     * reload are on, error and loading are off, and related trips show only when the place has
     * any.
     */
    class OnPlaceLoaded(private val placeDetail: PlaceDetail, private val city: City) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState) =
            PlaceDetailViewState(true, false, false, true, true, placeDetail.relatedTrips.isNotEmpty(), placeDetail, city)
    }

    /**
     * Keeps lastState's placeDetail and city, so earlier content stays in the state. The failure
     * is not copied into the state.
     */
    class ErrorOccurred(val failure: RequestFailure) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState) =
            lastState.copy(showSuccess = false, showError = true, showLoading = false)
    }
}
