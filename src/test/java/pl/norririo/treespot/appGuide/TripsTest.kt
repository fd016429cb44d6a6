/*
 * Drives the trip screens under Robolectric through AppHost. trips() opens the trip list from the
 * home drawer and waits for trip t, and detail() goes on to that trip's detail screen. Each test
 * then taps, searches or filters, and polls the visible texts until the expected state shows. w
 * turns a polled condition into an assertion, so a state that never appears within idleUntil's
 * default 10 seconds fails the test instead of hanging it.
 */
package pl.norririo.treespot.appGuide

import android.app.Activity
import android.location.*
import android.view.View
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomsheet.BottomSheetBehavior.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.norririo.treespot.appGuideUi.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.guideCommon.cumulativeMap.*
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.oswiecim_vavrecka.AppHost as h

/** J10 trip list, J11 trip filter, J12 trip detail. */
@RunWith(RobolectricTestRunner::class)
class TripsTest {
    private val t = "Rowerem nad Sołą"
    private val s = "Szlak zabytków Oświęcimia"

    /**
     * The drawer click starts a new activity instead of navigating inside home, so the activity
     * used is the one follow builds. Waiting for t keeps the tests from reading the list before
     * its rows are bound.
     */
    private fun trips() = h.start().let { it.findViewById<View>(R.id.drawer_trips).performClick(); h.follow(it)!! }
        .also { a -> w { t in rows(a) } }
    /**
     * The tap returns before the detail has loaded, so "Bulwary nad Sołą" is awaited as the sign
     * that the detail of t is on screen.
     */
    private fun detail() = trips().also { h.tap(it, t); w { "Bulwary nad Sołą" in x(it) } }
    private fun w(c: () -> Boolean) = assertTrue(h.idleUntil(done = c))
    private fun rows(a: Activity) = h.visibleTexts(a.findViewById(R.id.list_recycler_view))
    private fun x(a: Activity) = h.visibleTexts(a.window.decorView)
    private fun menu(a: Activity) = a.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu
    private fun at(a: Activity, d: Int) = w { h.nav(a).currentDestination!!.id == d }
    /**
     * With submit set to false, setQuery changes the text as typing does; the waits after each
     * call show that the list reacts to the text alone.
     */
    private fun search(a: Activity, q: String) = (menu(a).findItem(R.id.app_bar_search).actionView as SearchView).setQuery(q, false)
    /**
     * Returns the text of the latest toast after the tap. If the tap shows no toast, that is
     * whatever toast came before it.
     */
    private fun go(a: Activity) = h.tap(a, a.getString(R.string.navigate_on_trip)).let { ShadowToast.getTextOfLatestToast() }

    @Test
    fun listSearchAndEmptyLabel() {
        val a = trips()
        // Each trip gives three visible texts in row order: name, distance and duration.
        assertEquals(listOf("Dookoła Zbiornika Orawskiego", "20 km", "1 h 30 min", t, "8 km", "40 min", s, "2,4 km", "45 min"), rows(a))
        // The query has no Polish letters and is lower-case, yet it still finds t.
        search(a, "sola")
        w { rows(a) == listOf(t, "8 km", "40 min") }
        search(a, "zzz")
        w { rows(a).isEmpty() && "Brak wyników" in x(a) }
    }

    @Test
    fun distanceRangeNarrowsListAndMap() {
        val a = trips()
        menu(a).performIdentifierAction(R.id.app_bar_filter, 0)
        w { "0 m - 20 km" in x(a) } // the longest trip
        // The picker's units are not shown here. After confirming, only s at 2,4 km remains, so
        // the 8 km and 20 km trips are cut.
        a.findViewById<ProgressRangePicker>(R.id.trip_modifiers_distance_picker).setRange(0, 30)
        h.tap(a, "Zatwierdź")
        w { rows(a) == listOf(s, "2,4 km", "45 min") }
        a.findViewById<View>(R.id.fab).performClick()
        at(a, R.id.cumulativeMapFragment)
        // single throws unless there is exactly one load policy. That policy must still carry the
        // distance modifier chosen on the list.
        val p = h.nav(a).currentBackStackEntry!!.arguments!!.getCumulativeMapPolicy()!!.loadPolicies.single()
        assertTrue(p is CumulativeMapLoadPolicy.Trip && p.modifiers.any { it is ItemModifier.Distance })
    }

    @Test
    fun detailAndFavouriteToggle() {
        val a = detail()
        assertTrue(x(a).containsAll(listOf(t, "40 min", "8 km", "Zamek w Oświęcimiu")) && x(a).any { it.startsWith("Płaska") })
        val f = a.findViewById<View>(R.id.trip_favourites_view)
        // The same view both adds and removes the favourite; each click's result is read from its
        // confirmation text.
        f.performClick()
        w { "Dodano do ulubionych" in x(a) }
        f.performClick()
        w { "Usunięto z ulubionych" in x(a) }
    }

    @Test
    fun sheetAndNavigationRules() {
        val a = detail()
        val b = from(a.findViewById<View>(R.id.sliding))
        menu(a).performIdentifierAction(R.id.app_bar_full_screen, 0)
        // Full screen hides the bottom sheet. Back then only brings the sheet back collapsed and
        // stays on the detail destination, as the next check shows.
        w { b.state == STATE_HIDDEN }
        a.onBackPressed()
        w { b.state == STATE_COLLAPSED }
        at(a, R.id.navTripDetailFragment)
        // Without the location permission, the navigation button only shows a toast.
        assertEquals(a.getString(R.string.location_permission_denied), go(a))
        shadowOf(h.app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        // With the permission granted but before any fix is simulated, the toast becomes the
        // location-disabled text.
        assertEquals(a.getString(R.string.location_disabled), go(a))
        shadowOf(h.app.getSystemService(LocationManager::class.java)).simulateLocation(Location("gps"))
        // Once a fix exists, navigation starts: the sheet hides and the navigation panel shows the
        // trip's name and distance.
        go(a)
        w { b.state == STATE_HIDDEN && h.visibleTexts(a.findViewById(R.id.trip_detail_navigation_state)).containsAll(listOf(t, "8 km")) }
    }
}
