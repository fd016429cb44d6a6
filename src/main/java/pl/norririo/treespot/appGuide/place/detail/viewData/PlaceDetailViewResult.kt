package pl.norririo.treespot.appGuide.place.detail.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.appGuide.param.City
import pl.norririo.treespot.guideCommon.place.PlaceDetail

sealed class PlaceDetailViewResult : ViewResult<PlaceDetailViewState> {

    class OnPlaceLoaded(private val placeDetail: PlaceDetail, private val city: City) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState) = lastState.copy(
            showSuccess = true,
            showError = false,
            showLoading = false,
            showBottomPanel = true,
            reloadMultimedia = true,
            showRelatedTrips = placeDetail.relatedTrips.isNotEmpty(),
            placeDetail = placeDetail,
            city = city
        )
    }

    class ErrorOccured(val failure: RequestFailure) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState) =
            lastState.copy(showSuccess = false, showError = true, showLoading = false)
    }
}
