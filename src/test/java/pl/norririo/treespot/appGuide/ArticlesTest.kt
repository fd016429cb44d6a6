/*
 * Robolectric tests of the guide's article section, driven through AppHost. Top-level helpers open
 * a drawer section and wait for rows, read the visible row texts, read the current navigation
 * destination, type a search into the bottom bar, and wait for an exact list of rows. PlacesTest
 * uses the same helpers. The tests cover category rows and drill-down, searching without Polish
 * letters, and the detail page's HTML, photo pager and gallery dialog.
 */
package pl.norririo.treespot.appGuide

import android.app.Activity
import android.view.*
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomappbar.BottomAppBar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.norririo.treespot.oswiecim_vavrecka.AppHost as h

/**
 * Clicks the drawer entry, takes the activity returned by follow, and waits until its list shows
 * rows. The !! fails the test if follow returns null.
 */
internal fun section(entry: Int) = h.start().let { it.findViewById<View>(entry).performClick(); h.follow(it)!! }
    .apply { h.idleUntil { rows().isNotEmpty() } }
/**
 * Falls back to the article list view when the screen has no general list view.
 */
internal fun Activity.rows() = h.visibleTexts(findViewById(R.id.list_recycler_view) ?: findViewById(R.id.article_list_recycler_view))
internal fun Activity.dest() = h.nav(this).currentDestination!!.id
internal fun Activity.shows(t: String) = h.idleUntil { h.textView(window.decorView, t) != null }
internal fun Activity.search(q: String) = (findViewById<BottomAppBar>(R.id.bottom_app_bar).menu
    .findItem(R.id.app_bar_search).actionView as SearchView).setQuery(q, false)
/**
 * Waits for exactly these rows, then asserts, so a timeout fails with both lists in the message.
 */
internal fun Activity.expectRows(vararg r: String) {
    h.idleUntil { rows() == r.toList() }
    assertEquals(r.toList(), rows())
}

/** J4 article list, J5 atlas, J6 detail. */
@RunWith(RobolectricTestRunner::class)
class ArticlesTest {
    /**
     * Lazy, so each test opens the guide section on its first use.
     */
    private val a by lazy { section(R.id.drawer_guide) }

    @Test
    fun listFixedRowsSearchRouting() {
        a.expectRows("Rośliny", "Zwierzęta", "Historia Oświęcimia", "Orawa – kraina nad wodą")
        h.tap(a, "Rośliny")
        a.expectRows("Dąb szypułkowy", "Grzybienie białe")
        h.back(a)
        // The query has no Polish letters but still finds a title that has them.
        a.search("oswiecim")
        a.expectRows("Historia Oświęcimia")
        h.tap(a, "Historia Oświęcimia")
        assertEquals(R.id.articleDetailFragment, a.dest())
    }

    @Test
    fun atlasSearchAndDetail() {
        h.tap(a, "Zwierzęta")
        a.expectRows("Bóbr europejski", "Zimorodek")
        a.search("bobr")
        a.expectRows("Bóbr europejski")
        h.tap(a, "Bóbr europejski")
        assertTrue(a.dest() == R.id.articleDetailFragment && a.shows("Bóbr europejski"))
    }

    @Test
    fun detailHtmlPhotosGallery() {
        h.tap(a, "Historia Oświęcimia")
        val pager = a.findViewById<ViewGroup>(R.id.article_photo_pager_container)
        assertTrue(a.shows("Historia Oświęcimia") && h.idleUntil { pager.childCount > 0 })
        // Reads the HTML last passed to loadDataWithBaseURL, which HtmlDescription builds with the
        // font name and the article body.
        val html = shadowOf(a.findViewById<WebView>(R.id.article_description)).lastLoadDataWithBaseURL.data
        assertTrue("'raleway_regular'" in html && "<h3>Miasto nad Sołą</h3>" in html)
        // Follows first children from the pager container down to its deepest view and clicks it
        // to open the gallery.
        generateSequence<View>(pager) { (it as? ViewGroup)?.getChildAt(0) }.last().performClick()
        // The gallery is a dialog, so its texts are read from the dialog window's view tree, not
        // from the activity.
        val g = ShadowDialog.getLatestDialog().window!!.decorView
        h.idleUntil { h.visibleTexts(g).size > 1 }
        // With one photo, the gallery shows the title, the counter 1 / 1 and the cross, and no
        // description text appears.
        assertEquals(listOf("Zamek", "1 / 1", "✕"), h.visibleTexts(g))
    }
}
