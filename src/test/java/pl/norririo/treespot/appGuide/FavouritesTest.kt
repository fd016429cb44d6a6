/*
 * Robolectric tests of the favourites screen. One test marks a place and a trip from their detail
 * pages, finds each under its own tab, opens their details, and opens the favourites map. The
 * other checks the messages and the missing map button when both tabs are empty.
 */
package pl.norririo.treespot.appGuide

import android.app.Activity
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.treespot.guideCommon.cumulativeMap.*
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.oswiecim_vavrecka.AppHost as h

/** J13 favourites. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    private val p = "Gospoda Orawska"
    private val t = "Rowerem nad Sołą"

    /**
     * Clicks the favourites drawer entry and returns the activity that follow yields.
     */
    private fun fav(m: Activity) = m.findViewById<View>(R.id.drawer_favourites).performClick().let { h.follow(m)!! }

    /**
     * Asserts on the wait's result, so a condition that never becomes true fails the test.
     */
    private fun w(c: () -> Boolean) = assertTrue(h.idleUntil(done = c))
    private fun x(a: Activity) = h.visibleTexts(a.window.decorView)
    private fun at(a: Activity, d: Int) = w { h.nav(a).currentDestination!!.id == d }

    @Test
    fun placeAndTripUnderTabsOpenDetailsAndMap() {
        val m = h.start()
        // For the place and then the trip: open it, press its favourite icon, wait for the
        // confirmation text, and go back.
        mapOf(p to R.id.place_favourites_view, t to R.id.trip_favourites_view).forEach { (n, i) ->
            h.tap(m, n)
            m.findViewById<View>(i).performClick()
            w { "Dodano do ulubionych" in x(m) }
            h.back(m)
        }
        val f = fav(m)
        // The default tab lists only places.
        w { p in x(f) && t !in x(f) }
        h.tap(f, p)
        at(f, R.id.placeDetailFragment)
        h.back(f)
        h.tap(f, "Trasy")
        w { t in x(f) && p !in x(f) }
        h.tap(f, t)
        at(f, R.id.navTripDetailFragment)
        h.back(f)
        f.findViewById<View>(R.id.map_icon).performClick()
        at(f, R.id.cumulativeMapFragment)
        // The map gets its load policies through navigation arguments: first the trip policy, then
        // the places policy, each limited to favourites.
        val l = h.nav(f).currentBackStackEntry!!.arguments!!.getCumulativeMapPolicy()!!.loadPolicies
        assertTrue(l[0] is CumulativeMapLoadPolicy.Trip && l[1] is CumulativeMapLoadPolicy.Places &&
            l.all { it.modifiers == listOf(ItemModifier.Favourites) })
    }

    @Test
    fun emptyTabsShowMessagesAndNoMapButton() {
        val f = fav(h.start())
        w { f.getString(R.string.msg_favourites_info_places) in x(f) }
        // The map button is not shown while there are no favourites.
        assertFalse(f.findViewById<View>(R.id.map_icon).isShown)
        h.tap(f, "Trasy")
        w { f.getString(R.string.msg_favourites_info_trips) in x(f) }
    }
}
