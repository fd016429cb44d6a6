/*
 * Subclasses supply a layout that holds the map. onViewCreated puts the camera at the saved or
 * base position, and onDestroyView stores it again, so the camera field carries one view's camera
 * into the next view. The two prepare methods observe a UserLocationViewModel through
 * viewLifecycleOwner, so they must be called from onViewCreated onwards, and they stop when each
 * view is destroyed. The location observer keeps one marker per view and, in the follow modes,
 * moves the camera on each new state.
 */
package pl.norririo.treespot.appGuide.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationButton
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationButtonState
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng

/**
 * A fragment whose layout holds a ControlledMapView (id map_view). The camera is kept while the
 * fragment's view is gone (back stack) and starts at the app's base camera.
 */
abstract class BaseMapFragment : Fragment() {

    /**
     * Resolved through requireView on every access, so it throws before onCreateView returns and
     * after the view is destroyed.
     */
    val mapView: ControlledMapView get() = requireView().findViewById(R.id.map_view)

    /**
     * Null until the first onDestroyView. The fragment instance outlives its view on the back
     * stack, so this value reaches the next onViewCreated.
     */
    private var camera: CameraPosition? = null
    private var userMarker: Marker? = null

    abstract fun getBaseMapLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getBaseMapLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view brings a new map, so the old marker cannot be moved. Clearing it makes the
        // first location on this map add a fresh marker.
        userMarker = null
        val start = camera ?: TreespotApplication.settings.baseCameraUpdateIngredients.let { (target, zoom) -> CameraPosition(target, zoom) }
        mapView.runOnMap { it.moveCamera(CameraUpdateFactory.newCameraPosition(start)) }
    }

    override fun onDestroyView() {
        // Read before super.onDestroyView, so that mapView can still find the view.
        mapView.runOnMap { camera = it.cameraPosition }
        super.onDestroyView()
    }

    /**
     * Animates the camera, unlike the start position, which moveCamera sets without animation.
     */
    fun moveMap(cameraUpdate: CameraUpdate, map: GoogleMap) = map.animateCamera(cameraUpdate)

    /** Shows the user's location; while following, the camera goes with it (and turns with the device). */
    fun prepareUserLocationPosition(viewModel: UserLocationViewModel) {
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { state ->
            mapView.runOnMap { map ->
                val location = state.location?.toLatLng() ?: return@runOnMap
                // Only the first location per view adds a marker; later locations move it. The 0.5
                // anchor centres the dot on the location.
                userMarker?.let { it.position = location }
                    ?: run { userMarker = map.addMarker(MarkerOptions().position(location).icon(userIcon()).anchor(0.5f, 0.5f)) }
                val following = state.buttonState == UserLocationButtonState.FOLLOW_LOCATION ||
                    state.buttonState == UserLocationButtonState.FOLLOW_ROTATION
                // Outside FOLLOW_ROTATION the bearing is 0, so a map that was turned rotates back
                // to north.
                val bearing = if (state.buttonState == UserLocationButtonState.FOLLOW_ROTATION) state.rotation else 0f
                val current = map.cameraPosition
                // When not following and the bearing already matches, the camera is left alone so
                // the user can pan. For example, when not following with the camera at bearing 30,
                // only the bearing changes, to 0, and the target and zoom stay.
                if (following || current.bearing != bearing) {
                    val target = if (following) location else current.target
                    // Zoom is raised to FOLLOW_ZOOM but never lowered: 12 becomes 15, and 17 stays
                    // 17.
                    val zoom = if (following) maxOf(current.zoom, FOLLOW_ZOOM) else current.zoom
                    // Tilt is reset to 0 on every move made here.
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(target, zoom, 0f, bearing)))
                }
            }
        }
    }

    fun prepareUserLocationButton(button: UserLocationButton, viewModel: UserLocationViewModel) {
        button.onClick { viewModel.onUserLocationButtonClicked() }
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { state ->
            button.setState(state.buttonState)
            // The button turns with state.rotation in every state, not only while following
            // rotation.
            button.rotation = state.rotation
        }
    }

    /**
     * Draws an 18 dp white disc with a blue disc inset by 3 dp, which leaves a white ring. At
     * density 2 the bitmap is 36 px, the outer radius is 18 px and the inner radius is 12 px.
     */
    private fun userIcon() = resources.displayMetrics.density.let { density ->
        val size = (18 * density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        Canvas(bitmap).apply {
            paint.color = Color.WHITE
            drawCircle(size / 2f, size / 2f, size / 2f, paint)
            paint.color = Color.rgb(25, 118, 210)
            drawCircle(size / 2f, size / 2f, size / 2f - 3 * density, paint)
        }
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private companion object {
        const val FOLLOW_ZOOM = 15f
    }
}
