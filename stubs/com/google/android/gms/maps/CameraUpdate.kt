// Stand-in for com.google.android.gms.maps.CameraUpdate / CameraUpdateFactory (Google Play services maps SDK, needs Play services).
package com.google.android.gms.maps

import com.google.android.gms.maps.Projection.Companion.latitude
import com.google.android.gms.maps.Projection.Companion.longitude
import com.google.android.gms.maps.Projection.Companion.worldX
import com.google.android.gms.maps.Projection.Companion.worldY
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

class CameraUpdate internal constructor(
    internal val transform: (camera: CameraPosition, width: Int, height: Int, density: Float) -> CameraPosition
)

object CameraUpdateFactory {
    private const val MIN_ZOOM = 2f
    private const val MAX_ZOOM = 21f

    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { _, _, _, _ -> position }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) =
        CameraUpdate { camera, _, _, _ -> camera.copy(target = latLng, zoom = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)) }

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { camera, width, height, density ->
        val west = worldX(bounds.southwest.longitude)
        val east = worldX(bounds.northeast.longitude)
        val north = worldY(bounds.northeast.latitude)
        val south = worldY(bounds.southwest.latitude)
        val fitX = max(width - 2 * padding, 1) / max(east - west, 1e-12)
        val fitY = max(height - 2 * padding, 1) / max(south - north, 1e-12)
        val zoom = (ln(min(fitX, fitY) / (256.0 * density)) / ln(2.0)).toFloat()
        camera.copy(
            target = LatLng(latitude((north + south) / 2), longitude((west + east) / 2)),
            zoom = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM),
            bearing = 0f
        )
    }
}
