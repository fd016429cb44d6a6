package pl.norririo.treespot.guideCommon.segment

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt

/** A trip's trace; id is the trip's raw id, which its style params are stored under. */
class StylableSegment(val id: Int, val points: List<LatLngAlt>) {
    val firstPoint: LatLngAlt get() = points.first()
}
