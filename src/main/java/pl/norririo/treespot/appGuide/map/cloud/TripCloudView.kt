/*
 * bind replaces any cloud already shown; a null argument only removes it. Rows are built at once,
 * while placement waits for the map, because the tapped position must be projected to screen
 * pixels.
 */
package pl.norririo.treespot.appGuide.map.cloud

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.guideCommon.trip.ClickedTrips
import pl.norririo.treespot.guideCommon.trip.Trip

/** A cloud over the tapped point listing the trips that pass there. */
class TripCloudView(private val container: ViewGroup) {

    /**
     * Called with the trip of the tapped row; the default does nothing.
     */
    var onTripClicked: (Trip) -> Unit = {}

    /**
     * The cloud currently attached or pending, used to remove it on the next bind.
     */
    private var cloud: View? = null

    fun bind(clickedTrips: ClickedTrips?, mapView: ControlledMapView) {
        cloud?.let(container::removeView)
        cloud = null
        if (clickedTrips == null) return
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.view_trip_cloud, container, false) as LinearLayout
        clickedTrips.trips.forEach { trip ->
            (inflater.inflate(R.layout.row_trip_cloud, view, false) as TextView).apply {
                text = trip.name
                onClick { onTripClicked(trip) }
                view.addView(this)
            }
        }
        cloud = view
        mapView.runOnMap { map ->
            if (cloud !== view) return@runOnMap
            val point = map.projection.toScreenLocation(clickedTrips.position.toLatLng())
            // Measured before it is added, so its size is known for placement; its width is capped
            // at the container width.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(container.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Centred on the point and kept inside the container. With a container 1000 px wide
            // and a cloud 300 px wide, point x 100 gives −50, clamped to 0, and point x 950 gives
            // 800, clamped to 700.
            view.x = (point.x - view.measuredWidth / 2f).coerceIn(0f, maxOf(0f, container.width - view.measuredWidth.toFloat()))
            // The cloud's bottom edge sits at the point, but the cloud never goes above the
            // container's top.
            view.y = (point.y - view.measuredHeight.toFloat()).coerceAtLeast(0f)
            container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
