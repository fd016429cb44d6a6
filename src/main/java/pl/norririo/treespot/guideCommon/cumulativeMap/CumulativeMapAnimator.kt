package pl.norririo.treespot.guideCommon.cumulativeMap

import com.google.android.gms.maps.CameraUpdate
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.segment.StylableSegment

interface CumulativeMapAnimator {
    /** The camera move for the content shown after a load, or null to stay. */
    fun onContentLoaded(pois: List<LatLngAlt>, segments: List<StylableSegment>): CameraUpdate?
}
