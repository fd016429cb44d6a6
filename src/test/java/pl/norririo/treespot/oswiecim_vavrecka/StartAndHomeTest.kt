/*
 * Covers the app's start, the drawer and the home screen under Robolectric. AppHost launches the
 * splash, follows the activities it starts and reads the navigation destination. The first test
 * needs its steps in order. The first launch queues first-run work for BackgroundTaskService and
 * the queue is drained; only then can a second launch show that nothing new with extras is queued.
 * The other tests start from home and check where each drawer or home list entry leads.
 */
package pl.norririo.treespot.oswiecim_vavrecka

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.oswiecim_vavrecka.newIntro.AppActivity
import pl.norririo.treespot.oswiecim_vavrecka.service.BackgroundTaskService

/** J1 start, J2 drawer, J3 home. */
@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest {
    private val host = AppHost

    @Test
    fun startCreatesTheDatabaseSchedulesFirstRunTasksAndShowsHome() {
        val splash = host.launch()
        val home = host.follow(splash)!!
        assertTrue(home is AppActivity)
        assertEquals(R.id.homeFragment, host.nav(home).currentDestination!!.id)
        // Reaching home has created at least one database file.
        assertTrue(host.app.databaseList().isNotEmpty())
        val service = shadowOf(host.app).nextStartedService
        assertEquals(BackgroundTaskService::class.java.name, service.component!!.className)
        // The queued intent must carry extras, which the second launch must no longer add.
        assertTrue(service.extras!!.size() > 0)
        // Drains the queue, so the next read sees only what the second launch queues.
        while (shadowOf(host.app).nextStartedService != null) Unit

        // A second start schedules no first-run task again.
        host.follow(host.launch())
        val again = shadowOf(host.app).nextStartedService
        // Null means no service was queued at all. A queued service must come without extras.
        assertTrue(again == null || again.extras!!.isEmpty)
    }

    @Test
    fun drawerEntriesOpenTheirSections() {
        val home = host.start()
        mapOf(
            R.id.drawer_guide to R.id.articleListFragment, R.id.drawer_places to R.id.navPlaceListFragment,
            R.id.drawer_trips to R.id.navTripListFragment, R.id.drawer_map to R.id.cumulativeMapFragment,
            R.id.drawer_favourites to R.id.favouritesFragment, R.id.drawer_settings to R.id.settingsFragment
        ).forEach { (entry, destination) ->
            home.findViewById<android.view.View>(entry).performClick()
            // Each entry starts its own activity and home stays underneath, so the same home is
            // clicked for every entry.
            val section = host.follow(home)!!
            // The section is identified by its navigation destination, not by its activity class.
            assertEquals(destination, host.nav(section).currentDestination!!.id)
        }
    }

    @Test
    fun homeListsOpenTheirTargets() {
        val home = host.start()
        val texts = host.visibleTexts(home.window.decorView)
        assertTrue(texts.containsAll(listOf("Gospoda Orawska", "Rowerem nad Sołą", "Historia Oświęcimia")))
        // Home list entries navigate inside the home activity, so home's own nav controller
        // changes. back pops to home before the next tap.
        host.tap(home, "Gospoda Orawska")
        assertEquals(R.id.placeDetailFragment, host.nav(home).currentDestination!!.id)
        host.back(home)
        host.tap(home, "Rowerem nad Sołą")
        assertEquals(R.id.navTripDetailFragment, host.nav(home).currentDestination!!.id)
        host.back(home)
        host.tap(home, "Rośliny")
        assertEquals(R.id.articleAtlasListFragment2, host.nav(home).currentDestination!!.id)
        host.back(home)
        host.tap(home, "Trasy")
        assertEquals(R.id.navTripListFragment, host.nav(home).currentDestination!!.id)
        // Home's scroll listener is gone with its view: a scroll on another screen (the frame's
        // dispatch, which Robolectric does not draw) does not crash.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Unit>(home.window.decorView.viewTreeObserver, "dispatchOnScrollChanged")
    }
}
