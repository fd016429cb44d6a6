/*
 * Loads each trip's trace once and answers which trips pass near a tapped point. create gathers
 * trip ids from the trip_point table and from numerically named GPX files, then reads each trace,
 * preferring the file over the database. findTrips compares the point's planar distance to every
 * trace segment against a tolerance that depends on zoom.
 */
package pl.norririo.treespot.coretreespotbridge.router

import android.util.Xml
import java.io.File
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import org.xmlpull.v1.XmlPullParser
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.repository.DatabaseTripRepository
import pl.norririo.library.latlngalt.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId

/** The trips' traces (keyed by trip id): the GPX files the background task stores, else the database's points. */
class Router private constructor(private val traces: Map<Int, List<LatLngAlt>>) {

    /**
     * Unknown ids give an empty list rather than null.
     */
    fun getTrace(tripId: Int): List<LatLngAlt> = traces[tripId].orEmpty()

    /** Trips whose trace passes within a finger's width of the point at that zoom. */
    fun findTrips(point: LatLngAlt, zoom: Float): List<Int> {
        // The tolerance in meters shrinks as zoom grows and as latitude moves away from 0. At
        // latitude 0 and zoom 15 it is 24 × 156543.03392 / 2^15 ≈ 114.7 m, and half that at zoom
        // 16.
        val tolerance = TOLERANCE_DP * 156543.03392 * cos(Math.toRadians(point.latitude)) / 2.0.pow(zoom.toDouble())
        // A one-point trace gives zipWithNext no pairs, so it is tested as a zero-length segment;
        // an empty trace never matches.
        return traces.filterValues { trace ->
            trace.size == 1 && distance(point, trace[0], trace[0]) <= tolerance ||
                trace.zipWithNext().any { (a, b) -> distance(point, a, b) <= tolerance }
        }.keys.toList()
    }

    companion object {
        private const val TOLERANCE_DP = 24

        private val gpxDirectory get() = TreespotApplication.fileSettings.getFileProvider(FileType.GPX)

        private fun readTrace(tripId: Int): List<LatLngAlt> =
            File(gpxDirectory, "$tripId.gpx").takeIf { it.exists() }?.let(::readGpx)
                ?: DatabaseTripRepository.getTrace(ItemId(tripId))

        /** Reads every trip's trace; call off the main thread. */
        fun create(): Router {
            // Ids with stored points; DISTINCT gives one row per trip, and use closes the cursor.
            val stored = TreespotDatabaseManager.database.rawQuery("SELECT DISTINCT trip_id FROM trip_point", null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getInt(0) else null }.toList()
            }
            // A name like 12.gpx gives 12. Any name that is not numeric once .gpx is stripped is
            // dropped, and a directory that cannot be listed yields nothing.
            val downloaded = gpxDirectory.list().orEmpty().mapNotNull { it.removeSuffix(".gpx").toIntOrNull() }
            // A trip found in both sources appears once, and readTrace prefers its file.
            return Router((stored + downloaded).distinct().associateWith(::readTrace))
        }

        /**
         * Collects trkpt lat and lon with an optional ele child. ele resets for each point, so a
         * missing or unparsable ele gives 0.0, and a point is added only at the trkpt end tag.
         */
        private fun readGpx(file: File): List<LatLngAlt> = file.inputStream().use { input ->
            val parser = Xml.newPullParser()
            parser.setInput(input, null)
            val points = ArrayList<LatLngAlt>()
            var lat = 0.0
            var lon = 0.0
            var ele = 0.0
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when {
                    parser.eventType == XmlPullParser.START_TAG && parser.name == "trkpt" -> {
                        lat = parser.getAttributeValue(null, "lat").toDouble()
                        lon = parser.getAttributeValue(null, "lon").toDouble()
                        ele = 0.0
                    }
                    parser.eventType == XmlPullParser.START_TAG && parser.name == "ele" ->
                        ele = parser.nextText().trim().toDoubleOrNull() ?: 0.0
                    parser.eventType == XmlPullParser.END_TAG && parser.name == "trkpt" ->
                        points += BaseLatLngAlt(lat, lon, ele)
                }
            }
            points
        }

        /** Meters from p to the segment a-b, on a plane around p. */
        private fun distance(p: LatLngAlt, a: LatLngAlt, b: LatLngAlt): Double {
            val kx = 111320.0 * cos(Math.toRadians(p.latitude))
            val ky = 110540.0
            val ax = (a.longitude - p.longitude) * kx
            val ay = (a.latitude - p.latitude) * ky
            val bx = (b.longitude - p.longitude) * kx
            val by = (b.latitude - p.latitude) * ky
            val length = (bx - ax) * (bx - ax) + (by - ay) * (by - ay)
            // t is where p projects onto a-b, clamped to the segment, and a zero-length segment
            // gives t = 0, the distance to a. Example: p at the origin, a = (-10, 5), b = (10, 5)
            // gives t = 0.5 and a distance of 5.
            val t = if (length == 0.0) 0.0 else (-(ax * (bx - ax) + ay * (by - ay)) / length).coerceIn(0.0, 1.0)
            return hypot(ax + t * (bx - ax), ay + t * (by - ay))
        }
    }
}
