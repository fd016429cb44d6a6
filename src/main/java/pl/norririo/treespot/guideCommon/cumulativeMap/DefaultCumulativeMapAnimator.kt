/*
 * Turns each load's places and trip points into one camera update, choosing the points by policy
 * type and honouring onlyOnce.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.guideCommon.segment.StylableSegment

/** Fits the camera to the content the policy names. */
class DefaultCumulativeMapAnimator(private val policy: CumulativeMapAnimatePolicy) : CumulativeMapAnimator {

    /**
     * Set only once a move is produced, so an empty load does not use up an onlyOnce policy.
     */
    private var moved = false

    override fun onContentLoaded(pois: List<LatLngAlt>, segments: List<StylableSegment>): CameraUpdate? {
        if (policy.onlyOnce && moved) return null
        val points = when (policy) {
            is CumulativeMapAnimatePolicy.ToPlaces -> pois
            is CumulativeMapAnimatePolicy.ToTrips -> segments.flatMap { it.points }
            is CumulativeMapAnimatePolicy.ToTripsAndPlaces -> pois + segments.flatMap { it.points }
        }.map { it.toLatLng() }
        if (points.isEmpty()) return null
        moved = true
        // Example: pois at (50, 19) and (51, 20) give southwest (50, 19) and northeast (51, 20).
        val bounds = points.fold(LatLngBounds.builder()) { builder, point -> builder.include(point) }.build()
        // Points that all coincide give bounds with no extent, so a fixed zoom is used instead:
        // ToPlaces' maxZoom, otherwise 15. maxZoom never caps a multi-point fit.
        return if (bounds.southwest == bounds.northeast) {
            val zoom = (policy as? CumulativeMapAnimatePolicy.ToPlaces)?.maxZoom ?: SINGLE_POINT_ZOOM
            CameraUpdateFactory.newLatLngZoom(bounds.center, zoom.toFloat())
        } else {
            CameraUpdateFactory.newLatLngBounds(bounds, policy.padding)
        }
    }

    private companion object {
        const val SINGLE_POINT_ZOOM = 15.0
    }
}
