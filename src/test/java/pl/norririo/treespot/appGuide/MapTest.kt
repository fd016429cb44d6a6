/*
 * Robolectric tests of the cumulative map. They cover clusters and trip lines on the drawer map,
 * narrowing markers with the filter, maps opened from the place list, a place detail and the
 * favourites screen, and a location button that follows the user only after permission is granted.
 * The helpers reach the map fragment under the navigation host, read its map synchronously, list
 * the cluster markers and their item names, and tap a geographic point by sending touch events at
 * its screen position.
 */
package pl.norririo.treespot.appGuide

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomappbar.BottomAppBar
import kotlinx.coroutines.runBlocking
import library.admistad.pl.map_library.Clustering.Cluster
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.treespot_database.repository.DatabaseFavouritesRepository
import pl.norririo.treespot.appGuide.map.CumulativeMapFragment
import pl.norririo.treespot.appGuide.poi.Poi
import pl.norririo.treespot.oswiecim_vavrecka.AppHost

// J14 map.
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val h = AppHost
    private lateinit var a: Activity

    private fun open(entry: Int, from: Activity = h.start()) {
        from.findViewById<View>(entry).performClick()
        a = h.follow(from)!!
    }

    /**
     * The fragment shown by the navigation host is its primary navigation fragment, cast to the
     * map fragment.
     */
    private fun frag() = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as CumulativeMapFragment

    /**
     * Relies on runOnMap calling back before it returns. Otherwise m is still unassigned and
     * reading it throws.
     */
    private fun map(): GoogleMap = frag().run { lateinit var m: GoogleMap; mapView.runOnMap { m = it }; m }

    /**
     * Markers whose tag is not a cluster are skipped.
     */
    @Suppress("UNCHECKED_CAST")
    private fun clusters() = map().markers.mapNotNull { it.tag as? Cluster<Poi> }

    /**
     * Items with a raw id of zero or less are left out. The names are sorted so that comparisons
     * do not depend on marker order.
     */
    private fun names() = clusters().flatMap { it.items }.filter { it.item.id.rawValue > 0 }.map { it.item.name }.sorted()

    /**
     * A condition that throws, for example while the map fragment is not yet shown, counts as not
     * yet true.
     */
    private fun until(c: () -> Boolean) = assertTrue(h.idleUntil { runCatching(c).getOrDefault(false) })

    private fun menu(id: Int) = a.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(id, 0)

    /**
     * Converts the point to screen pixels and sends a down event and then an up event there. dy
     * moves the touch that many pixels above the point.
     */
    private fun touch(p: LatLng, dy: Int = 0) {
        val q = map().projection.toScreenLocation(p)
        for (e in 0..1) // down, up
            frag().mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, e, q.x.toFloat(), q.y - dy.toFloat(), 0))
        h.idleUntil(500)
    }

    @Test
    fun drawerMapClustersPlacesColoursTripsAndOpensTheTappedTrip() {
        open(R.id.drawer_map)
        until { names().size == 7 && map().polylines.size == 3 }
        // Cluster sizes count every item, including those that names leaves out, so 6 and 4 add up
        // to more than seven.
        assertEquals(listOf(6, 4), clusters().map { it.size })
        // Each of the three trip lines has its own colour, compared as ARGB hex strings.
        assertEquals(setOf("ffe53935", "ff1e88e5", "ff43a047"), map().polylines.map { Integer.toHexString(it.color) }.toSet())
        val z = map().cameraPosition.zoom
        touch(clusters()[1].position)
        // Tapping a cluster zooms in by two levels.
        assertEquals(z + 2, map().cameraPosition.zoom, 0.01f)
        // A tap at this point brings up the trip's name, and tapping that name opens the trip
        // detail.
        touch(LatLng(49.395, 19.52))
        h.tap(a, "Dookoła Zbiornika Orawskiego")
        assertEquals(R.id.navTripDetailFragment, h.nav(a).currentDestination!!.id)
    }

    @Test
    fun filterNarrowsMarkers() {
        open(R.id.drawer_map)
        until { names().size == 7 }
        // Opens the filter through the bottom bar menu action.
        menu(R.id.app_bar_filter)
        until { h.textView(a.window.decorView, "Muzea") != null }
        h.tap(a, "Muzea")
        a.findViewById<View>(R.id.map_modifiers_confirm).performClick()
        // After confirming Muzea, only the museum is left.
        until { names() == listOf("Muzeum Zamek") }
    }

    @Test
    fun otherScreensOpenMapsOfWhatTheyName() {
        open(R.id.drawer_places)
        a.findViewById<View>(R.id.fab).performClick()
        until { names().size == 7 }
        // The map opened from the place list shows places without any trip lines.
        assertTrue(map().polylines.isEmpty())
        h.back(a)
        h.tap(a, "Gospoda Orawska")
        menu(R.id.app_bar_map)
        until { names() == listOf("Gospoda Orawska") }
        val p = map().markers.single().position
        // Two taps above the marker, first 20 and then 45 pixels up, end on the place detail.
        touch(p, 20)
        touch(p, 45)
        assertEquals(R.id.placeDetailFragment, h.nav(a).currentDestination!!.id)
        // Ids 5 and 23 are added directly through the database repository. The favourites map then
        // shows exactly one place and one trip line.
        runBlocking { DatabaseFavouritesRepository().run { add(5); add(23) } }
        open(R.id.drawer_favourites, a)
        a.findViewById<View>(R.id.map_icon).performClick()
        until { names() == listOf("Plaża nad Zbiornikiem Orawskim") && map().polylines.size == 1 }
    }

    @Test
    fun locationButtonFollowsOnlyWithPermission() {
        open(R.id.drawer_map)
        until { names().size == 7 }
        val lm = shadowOf(h.app.getSystemService(LocationManager::class.java))
        // Simulates a GPS fix at the given latitude and a longitude of 19.3.
        fun at(lat: Double) = lm.simulateLocation(Location("gps").apply { latitude = lat; longitude = 19.3; time = 1 })
        val b = a.findViewById<View>(R.id.location_button)
        at(50.0)
        // Without the permission, a click changes nothing: every marker still carries a tag, so no
        // untagged marker is added.
        b.performClick()
        h.idleUntil(500)
        assertTrue(map().markers.all { it.tag != null })
        shadowOf(h.app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        b.performClick()
        // After the permission is granted, the click centres the camera on the simulated fix.
        until { map().cameraPosition.target == LatLng(50.0, 19.3) }
        at(49.9)
        // A new fix moves the camera again at zoom 15 or more, so the button keeps following the
        // location.
        until { map().cameraPosition.target == LatLng(49.9, 19.3) && map().cameraPosition.zoom >= 15 }
    }
}
