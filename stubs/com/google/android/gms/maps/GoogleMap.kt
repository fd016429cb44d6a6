// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps SDK, needs Play services): keeps what is put on the map for MapView to draw.
package com.google.android.gms.maps

import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor(private val view: MapView) {

    fun interface OnMapClickListener {
        fun onMapClick(latLng: LatLng)
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnInfoWindowClickListener {
        fun onInfoWindowClick(marker: Marker)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    internal val markers = ArrayList<Marker>()
    internal val polylines = ArrayList<Polyline>()
    internal var infoMarker: Marker? = null
    internal var infoView: View? = null
    internal var mapClickListener: OnMapClickListener? = null
    internal var markerClickListener: OnMarkerClickListener? = null
    internal var infoWindowClickListener: OnInfoWindowClickListener? = null
    private var infoWindowAdapter: InfoWindowAdapter? = null
    private var cameraIdleListener: OnCameraIdleListener? = null
    private val pendingUpdates = ArrayList<CameraUpdate>()

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    val projection: Projection
        get() = Projection(cameraPosition, view.width, view.height, view.resources.displayMetrics.density)

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) {
        infoWindowClickListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    fun addMarker(options: MarkerOptions): Marker =
        Marker(this, options).also { markers.add(it); invalidate() }

    fun addPolyline(options: PolylineOptions): Polyline =
        Polyline(this, options).also { polylines.add(it); invalidate() }

    fun moveCamera(update: CameraUpdate) {
        // A map with no size yet queues the update and applies it in onSizeChanged. The real map
        // throws IllegalStateException for a bounds update before layout.
        if (view.width == 0 || view.height == 0) {
            pendingUpdates += update
            return
        }
        setCamera(update.transform(cameraPosition, view.width, view.height, view.resources.displayMetrics.density))
        view.post { onCameraIdle() }
    }

    /**
     * Jumps at once, as moveCamera does. The real map animates over time before the camera goes
     * idle.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    internal fun setCamera(position: CameraPosition) {
        cameraPosition = position
        invalidate()
    }

    internal fun onCameraIdle() {
        cameraIdleListener?.onCameraIdle()
    }

    internal fun onSizeChanged() {
        pendingUpdates.toList().also { pendingUpdates.clear() }.forEach(::moveCamera)
    }

    internal fun showInfoWindow(marker: Marker?) {
        val window = marker?.let { infoWindowAdapter?.run { getInfoWindow(it) ?: getInfoContents(it) } }
        infoMarker = marker.takeIf { window != null }
        infoView = window?.apply {
            measure(
                View.MeasureSpec.makeMeasureSpec(maxOf(view.width, 1), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            layout(0, 0, measuredWidth, measuredHeight)
        }
        invalidate()
    }

    internal fun removeMarker(marker: Marker) {
        if (markers.remove(marker)) {
            if (infoMarker === marker) showInfoWindow(null)
            invalidate()
        }
    }

    internal fun removePolyline(polyline: Polyline) {
        if (polylines.remove(polyline)) invalidate()
    }

    internal fun invalidate() = view.invalidate()
}
