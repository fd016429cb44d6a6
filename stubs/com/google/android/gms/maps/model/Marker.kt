// Stand-in for com.google.android.gms.maps.model.Marker / MarkerOptions (Google Play services maps SDK, needs Play services).
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

class MarkerOptions {
    internal var position = LatLng(0.0, 0.0)
    internal var icon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
}

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position: LatLng = options.position
        set(value) { field = value; map.invalidate() }
    var tag: Any? = null
    internal val icon = options.icon
    internal val anchorU = options.anchorU
    internal val anchorV = options.anchorV

    fun showInfoWindow() = map.showInfoWindow(this)

    fun remove() = map.removeMarker(this)
}
