/*
 * A point with latitude, longitude and altitude, plus a great-circle distance that implementers
 * inherit; BaseLatLngAlt holds the values, with altitude defaulting to 0.
 */
package pl.norririo.library.latlngalt.latLngAlt

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

interface LatLngAlt {
    val latitude: Double
    val longitude: Double
    val altitude: Double

    fun distanceToPoint(other: LatLngAlt): Double {
        val dLat = Math.toRadians(other.latitude - latitude)
        val dLng = Math.toRadians(other.longitude - longitude)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(latitude)) * cos(Math.toRadians(other.latitude)) * sin(dLng / 2) * sin(dLng / 2)
        // Haversine, with altitude ignored; e.g. one degree of latitude apart gives a ≈ 7.615e-5
        // and about 111195.
        return 12742000.0 * atan2(sqrt(a), sqrt(1 - a))
    }
}

data class BaseLatLngAlt(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double = 0.0
) : LatLngAlt
