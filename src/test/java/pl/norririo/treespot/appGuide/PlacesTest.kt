/*
 * Robolectric tests of the place list, its filter and the place detail. locate grants fine
 * location and simulates a fix so that rows show distances. Other helpers open the filter, read
 * which info pager items are enabled, and check whether a filter option is checked. The tests
 * cover row order with distances and crests, search and the empty message, the map button,
 * confirming and clearing filters, contact texts and adding to favourites, and info items that are
 * disabled when their value is missing.
 */
package pl.norririo.treespot.appGuide

import android.location.*
import android.view.*
import android.widget.*
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import pl.norririo.treespot.oswiecim_vavrecka.AppHost as h

/** J7 place list, J8 filter, J9 detail. */
@RunWith(RobolectricTestRunner::class)
class PlacesTest {
    /**
     * Reuses the section helper from ArticlesTest, so the list already has rows on first use.
     */
    private val a by lazy { section(R.id.drawer_places) }

    private fun locate() {
        shadowOf(h.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(h.app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location("gps").apply { latitude = 50.0; longitude = 19.2 })
    }

    private val rv get() = a.findViewById<RecyclerView>(R.id.list_recycler_view)

    /**
     * Taps Filtruj and waits for the Zabytki option to appear.
     */
    private fun filter() = h.tap(a, "Filtruj").also { a.shows("Zabytki") }

    /**
     * The enabled flag of each child of the info pager, in pager order.
     */
    private fun enabled() = a.findViewById<ViewGroup>(R.id.place_info_pager).children.map { it.isEnabled }.toList()

    /**
     * Finds the option by its text. The cast fails if that view is not checkable.
     */
    private fun checked(t: String) = (h.textView(a.window.decorView, t) as Checkable).isChecked

    @Test
    fun listSearchEmptyAndMap() {
        locate()
        // With a fix at 50.0, 19.2, each place takes three rows: its name, its town, and its
        // distance written with a decimal comma.
        assertEquals(listOf("Bulwary nad Sołą", "Oświęcim", "4,6 km", "Gospoda Orawska", "Vavrečka", "71,8 km"), a.rows().take(6))
        val crest = rv.getChildAt(0).findViewById<ImageView>(R.id.blazon)
        // The first row's crest is created from the Oświęcim drawable, matching the place's town.
        assertEquals(R.drawable.ic_blazon_oswiecim, shadowOf(crest.drawable).createdFromResId)
        a.search("kosciol")
        a.expectRows("Kościół w Vavrečce", "Vavrečka", "71,9 km")
        // The empty view stays hidden while there are results.
        assertFalse(a.findViewById<View>(R.id.empty_list).isShown)
        a.search("zzz")
        // An unmatched query leaves no rows at all.
        a.expectRows()
        assertTrue(a.shows("Brak wyników"))
        a.findViewById<View>(R.id.fab).performClick()
        assertEquals(R.id.cumulativeMapFragment, a.dest())
    }

    @Test
    fun filterConfirmAndClear() {
        filter()
        h.tap(a, "Zabytki")
        h.tap(a, "Polecane")
        h.tap(a, "Zatwierdź")
        // Without locate no distance row appears, so each of the three remaining places takes two
        // rows: its name and its town.
        a.expectRows("Zamek w Oświęcimiu", "Oświęcim", "Rynek Główny w Oświęcimiu", "Oświęcim", "Kościół w Vavrečce", "Vavrečka")
        assertTrue(a.shows("Zabytki"))
        filter()
        // Reopening the filter keeps the confirmed choices checked.
        assertTrue(checked("Zabytki") && checked("Polecane"))
        h.tap(a, "Wyczyść")
        // Clearing unchecks the categories and returns the sorting to Alfabetycznie.
        assertTrue(!checked("Zabytki") && checked("Alfabetycznie"))
        h.tap(a, "Zatwierdź")
        // Confirming the cleared filter brings back all seven places.
        assertTrue(h.idleUntil { rv.adapter!!.itemCount == 7 })
    }

    @Test
    fun detailAndFavourites() {
        h.tap(a, "Muzeum Zamek")
        assertTrue(listOf("ul. Zamkowa 1, 32-600 Oświęcim", "Oświęcim", "33 842 22 32", "muzeum@example.pl").all(a::shows))
        // Call, write, visit and map are enabled here, and navigate is not.
        assertEquals(listOf(true, true, true, true, false), enabled())
        val fav = a.findViewById<ImageView>(R.id.place_favourites_view)
        fav.performClick()
        // The place is stored under id 2 in the repository taken from Koin, and a Zobacz prompt
        // appears.
        assertTrue(a.shows("Zobacz") && runBlocking { GlobalContext.get().get<FavouritesRepository>().isInFavourites(2) })
        // The icon switches to the favourite drawable.
        assertEquals(R.drawable.ic_favourites, shadowOf(fav.drawable).createdFromResId)
        h.tap(a, "Zobacz")
        // Zobacz leads to the favourites screen.
        assertEquals(R.id.favouritesFragment, a.dest())
    }

    @Test
    fun infoItemsNeedTheirValues() {
        // Pager order: call, write, visit, map, navigate; Bulwary has no phone, mail or www.
        locate()
        h.tap(a, "Bulwary nad Sołą")
        assertTrue(a.shows("Bulwary"))
        // Only map and navigate stay enabled.
        assertEquals(listOf(false, false, false, true, true), enabled())
    }
}
