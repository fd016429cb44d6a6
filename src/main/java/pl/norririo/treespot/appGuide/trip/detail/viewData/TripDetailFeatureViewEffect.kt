package pl.norririo.treespot.appGuide.trip.detail.viewData

import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

sealed class TripDetailFeatureViewEffect {
    class DetailLoaded(val tripDetail: TripDetail) : TripDetailFeatureViewEffect()
    class OpenGallery(val photos: List<PhotoWithDescription>) : TripDetailFeatureViewEffect()
    class NoLocationMessage(val state: LocationState) : TripDetailFeatureViewEffect()
    class NavigateByGoogle(val userPosition: LatLngAlt, val tripPosition: LatLngAlt) : TripDetailFeatureViewEffect()
    object NavigationStarted : TripDetailFeatureViewEffect()
}
