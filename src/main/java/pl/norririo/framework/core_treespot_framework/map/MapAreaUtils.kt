/*
 * Estimates offline map size by counting the Web Mercator tiles that cover a south-west to
 * north-east box over a zoom range.
 */
package pl.norririo.framework.core_treespot_framework.map

import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

object MapAreaUtils {
    /**
     * For example, three zooms with one tile each give 3 times 15, which is 45.
     */
    fun calculateSizeOfMap(maxZoom: Int, minZoom: Int, sw: LatLng, ne: LatLng): Long =
        (minZoom..maxZoom).sumOf { tilesOf(it, sw, ne).size.toLong() } * 15 // kB a tile

    fun tilesOf(zoom: Int, sw: LatLng, ne: LatLng): List<Pair<Int, Int>> {
        // At zoom 1, longitude 0 gives 180/360 times 2, which is 1, so x is 1; indices are clamped
        // to 0..2^zoom-1.
        val xs = tileX(sw.longitude, zoom)..tileX(ne.longitude, zoom)
        // North gives the smaller y, so the range runs from ne to sw; at zoom 1, latitude 0 gives
        // y = 1.
        val ys = tileY(ne.latitude, zoom)..tileY(sw.latitude, zoom)
        return xs.flatMap { x -> ys.map { y -> x to y } }
    }

    private fun tileX(longitude: Double, zoom: Int) =
        floor((longitude + 180) / 360 * (1 shl zoom)).toInt().coerceIn(0, (1 shl zoom) - 1)

    private fun tileY(latitude: Double, zoom: Int): Int {
        val radians = Math.toRadians(latitude)
        return floor((1 - ln(tan(radians) + 1 / cos(radians)) / PI) / 2 * (1 shl zoom)).toInt()
            .coerceIn(0, (1 shl zoom) - 1)
    }
}
