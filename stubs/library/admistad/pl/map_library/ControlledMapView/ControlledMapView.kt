// Stand-in for library.admistad.pl.map_library.ControlledMapView (map library, not served): a map view that queues work until its map is ready.
package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng

class ControlledMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val cloudContainer = FrameLayout(context)
    private var map: GoogleMap? = null
    private val waiting = ArrayList<(GoogleMap) -> Unit>()
    private val idleActions = ArrayList<() -> Boolean>()

    init {
        val mapView = MapView(context)
        addView(mapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(cloudContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mapView.getMapAsync { googleMap ->
            // An action returning true is done and removed.
            googleMap.setOnCameraIdleListener { idleActions.removeAll(idleActions.toList().filter { it() }) }
            map = googleMap
            waiting.forEach { it(googleMap) }
            waiting.clear()
        }
    }

    fun runOnMap(action: (GoogleMap) -> Unit) {
        map?.let(action) ?: waiting.add(action)
    }

    fun addOnMapCameraIdleAction(action: () -> Boolean) {
        idleActions.add(action)
    }

    fun zoomCamera(zoomBy: Int, target: LatLng) = runOnMap {
        it.animateCamera(CameraUpdateFactory.newLatLngZoom(target, it.cameraPosition.zoom + zoomBy))
    }
}
