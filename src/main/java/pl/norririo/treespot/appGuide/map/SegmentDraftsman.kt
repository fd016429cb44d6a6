/*
 * Keeps every polyline it adds, so the next draw call can remove them all before adding new ones.
 * The line width follows screen density.
 */
package pl.norririo.treespot.appGuide.map

import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.guideCommon.segment.StylableSegment

/** Draws segments as lines, replacing the ones drawn before; several colours are drawn as nested lines. */
class SegmentDraftsman(private val mapView: ControlledMapView) {

    /**
     * All polylines from the last draw call, including several per segment when a segment has
     * several colours.
     */
    private val lines = ArrayList<Polyline>()
    private val width = 5 * mapView.resources.displayMetrics.density

    /**
     * The stylist gives one or more colours per segment id, and each colour becomes its own
     * polyline over the same points.
     */
    fun draw(segments: List<StylableSegment>, stylist: RouterStylist) = mapView.runOnMap { map ->
        lines.forEach { it.remove() }
        lines.clear()
        segments.forEach { segment ->
            val points = segment.points.map { it.toLatLng() }
            val colors = stylist.getColors(segment.id)
            colors.forEachIndexed { index, color ->
                lines += map.addPolyline(
                    PolylineOptions().addAll(points).color(color).width(width * (colors.size - index) / colors.size)
                )
            }
        }
    }
}
