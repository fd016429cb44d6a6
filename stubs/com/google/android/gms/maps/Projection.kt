// Stand-in for com.google.android.gms.maps.Projection (Google Play services maps SDK): Web-Mercator projection from the camera.
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh

class Projection internal constructor(
    private val camera: CameraPosition,
    private val width: Int,
    private val height: Int,
    private val density: Float
) {
    private val scale = worldSize(camera.zoom, density)
    private val centerX = worldX(camera.target.longitude) * scale
    private val centerY = worldY(camera.target.latitude) * scale
    private val angle = Math.toRadians(-camera.bearing.toDouble())

    fun toScreenLocation(location: LatLng): Point {
        val dx = worldX(location.longitude) * scale - centerX
        val dy = worldY(location.latitude) * scale - centerY
        return Point(
            (dx * cos(angle) - dy * sin(angle) + width / 2.0).roundToInt(),
            (dx * sin(angle) + dy * cos(angle) + height / 2.0).roundToInt()
        )
    }

    fun fromScreenLocation(point: Point): LatLng {
        val sx = point.x - width / 2.0
        val sy = point.y - height / 2.0
        val dx = sx * cos(-angle) - sy * sin(-angle)
        val dy = sx * sin(-angle) + sy * cos(-angle)
        return LatLng(latitude((centerY + dy) / scale), longitude((centerX + dx) / scale))
    }

    internal companion object {
        fun worldSize(zoom: Float, density: Float) = 256.0 * density * 2.0.pow(zoom.toDouble())

        fun worldX(longitude: Double) = (longitude + 180.0) / 360.0

        fun worldY(latitude: Double): Double {
            val s = sin(Math.toRadians(latitude.coerceIn(-85.0511, 85.0511)))
            return 0.5 - ln((1 + s) / (1 - s)) / (4 * Math.PI)
        }

        fun longitude(x: Double) = x * 360.0 - 180.0

        fun latitude(y: Double) = Math.toDegrees(atan(sinh(Math.PI * (1 - 2 * y))))
    }
}
