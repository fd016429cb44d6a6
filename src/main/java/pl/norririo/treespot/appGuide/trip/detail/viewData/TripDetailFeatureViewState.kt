package pl.norririo.treespot.appGuide.trip.detail.viewData

import pl.norririo.treespot.appGuideUi.navigation.NavigationState
import pl.norririo.treespot.guideCommon.place.Place

data class TripDetailFeatureViewState(
    val showFullScreen: Boolean = false,
    val showGalleryButton: Boolean = false,
    val showPlacesButton: Boolean = false,
    val showLayersButton: Boolean = true,
    val showLocationButton: Boolean = true,
    val showPlacesMenu: Boolean = false,
    val showNavigationPanel: Boolean = false,
    val places: List<Place> = emptyList(),
    val navigationState: NavigationState = NavigationState()
)
