// Stand-in for com.google.android.gms.maps.model.Polyline / PolylineOptions (Google Play services maps SDK, needs Play services).
package com.google.android.gms.maps.model

import android.graphics.Color
import com.google.android.gms.maps.GoogleMap

class PolylineOptions {
    internal val points = ArrayList<LatLng>()
    internal var color = Color.BLACK
    internal var width = 10f

    fun addAll(latLngs: Iterable<LatLng>) = apply { points.addAll(latLngs) }
    fun color(argb: Int) = apply { color = argb }
    fun width(pixels: Float) = apply { width = pixels }
}

class Polyline internal constructor(private val map: GoogleMap, options: PolylineOptions) {
    val points: List<LatLng> = ArrayList(options.points)
    val color = options.color
    val width = options.width

    fun remove() = map.removePolyline(this)
}
