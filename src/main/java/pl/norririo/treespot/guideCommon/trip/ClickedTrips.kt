package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt

/** Trips whose traces pass near a tapped point. */
data class ClickedTrips(val position: LatLngAlt, val trips: List<Trip>)
