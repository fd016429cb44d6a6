package pl.norririo.treespot.appGuide.trip.detail.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.appGuideUi.navigation.NavigationState
import pl.norririo.treespot.guideCommon.trip.TripDetail

sealed class TripDetailFeatureViewResult : ViewResult<TripDetailFeatureViewState> {

    class DetailLoaded(private val tripDetail: TripDetail) : TripDetailFeatureViewResult() {
        override fun toViewState(lastState: TripDetailFeatureViewState) = lastState.copy(
            places = tripDetail.places,
            showGalleryButton = tripDetail.photos.isNotEmpty(),
            showPlacesButton = tripDetail.places.isNotEmpty() && !lastState.showPlacesMenu
        )
    }

    class PlacesMenu(private val show: Boolean) : TripDetailFeatureViewResult() {
        override fun toViewState(lastState: TripDetailFeatureViewState) = lastState.copy(
            showPlacesMenu = show && lastState.places.isNotEmpty(),
            showPlacesButton = !show && lastState.places.isNotEmpty()
        )
    }

    class FullScreen(private val isFullScreen: Boolean) : TripDetailFeatureViewResult() {
        override fun toViewState(lastState: TripDetailFeatureViewState) = lastState.copy(showFullScreen = isFullScreen)
    }

    class Navigation(private val navigationState: NavigationState?) : TripDetailFeatureViewResult() {
        override fun toViewState(lastState: TripDetailFeatureViewState) = lastState.copy(
            showNavigationPanel = navigationState != null,
            navigationState = navigationState ?: NavigationState()
        )
    }
}
