/*
 * Walks the settings screens under Robolectric: the database update, the photo download, the about
 * screen, the Wi-Fi-only switch with the language change, and the offline map area. settings()
 * opens the settings activity from the home drawer and drains the services queued so far. Later
 * checks of nextStartedService therefore see only what the test itself triggers.
 * BackgroundTaskService work runs only when idleUntil gets runServices true, which is why the
 * download waits pass it and allow 60 seconds.
 */
package pl.norririo.treespot.application_settings

import android.app.Activity
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import java.io.File
import library.admistad.pl.map_library.MapCutter.CutterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.norririo.treespot.oswiecim_vavrecka.AppHost

/** J15 settings, J16 offline map area. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val host = AppHost

    private fun settings() = host.start().let { home ->
        home.findViewById<View>(R.id.drawer_settings).performClick()
        // Each nextStartedService call takes one intent off the queue, and the loop stops when the
        // queue is empty.
        host.follow(home)!!.also { while (shadowOf(host.app).nextStartedService != null) Unit }
    }

    private fun texts(a: Activity) = host.visibleTexts(a.window.decorView)

    @Test
    fun settingsUpdatesDatabaseDownloadsPhotosAndOpensAbout() {
        val s = settings()
        assertTrue(host.idleUntil { "Dostępna jest nowsza baza danych" in texts(s) })
        assertTrue("Wersja aplikacji: 1.0.0" in texts(s))
        host.tap(s, "Aktualizuj")
        assertTrue(host.idleUntil(60_000, true) { "Baza danych jest aktualna" in texts(s) })
        host.tap(s, "Pobierz")
        // The backreference forces both counts to be equal, and the first digit must be 1-9. For
        // example, "Pobrane: 12 z 12, …" passes, while "Pobrane: 11 z 12, …" or "Pobrane: 0 z 0,
        // …" does not.
        val all = Regex("Pobrane: ([1-9]\\d*) z \\1,.*")
        assertTrue(host.idleUntil(60_000, true) { texts(s).any(all::matches) })
        host.tap(s, "O aplikacji")
        assertTrue(texts(host.follow(s)!!).any { it.startsWith("Przewodnik turystyczny") })
    }

    @Test
    fun wifiOnlySwitchIsKeptAndHonouredAndLanguageSwitches() {
        val s = settings()
        s.findViewById<View>(R.id.over_wifi).performClick()
        s.findViewById<View>(R.id.language_sk).performClick()
        // One second of looper time lets the Slovak strings appear before they are read.
        host.idleUntil(1_000)
        assertTrue(texts(s).containsAll(listOf("Sťahovať iba cez Wi-Fi", "Mapy offline")))
        // The Wi-Fi-only choice survives the language change.
        assertTrue(s.findViewById<Switch>(R.id.over_wifi).isChecked)
        // Robolectric's network is mobile: Wi-Fi-only refuses the download.
        host.tap(s, "Stiahnuť")
        assertEquals("Žiadne pripojenie na internet", ShadowToast.getTextOfLatestToast())
        // No service was queued, so the refusal happens before any download is started.
        assertNull(shadowOf(host.app).nextStartedService)
        s.findViewById<View>(R.id.language_pl).performClick()
        host.idleUntil(1_000)
        assertTrue("Pobieraj tylko przez Wi-Fi" in texts(s))
    }

    @Test
    fun mapAreaEstimatesSizeAndDownloadStoresTiles() {
        val s = settings()
        s.findViewById<View>(R.id.offline_maps).findViewById<View>(R.id.offline_data_download).performClick()
        val area = host.follow(s)!!
        val size = area.findViewById<TextView>(R.id.estimated_size)
        // Waits for the first estimate, in kB or MB, before the area is replaced.
        assertTrue(host.idleUntil { size.text.matches(Regex("\\d+ [kM]B")) })
        // An area inside one tile at each zoom 10..14.
        val sw = LatLng(49.378, 19.47)
        val ne = LatLng(49.3781, 19.4701)
        (area as CutterFragment.CallBack).onCoordinatesChanged(LatLng(ne.latitude, sw.longitude), LatLng(sw.latitude, ne.longitude), ne, sw)
        // The four corners built from sw and ne are handed to the area screen as the map would
        // hand them. This tiny area must be estimated at 75 kB.
        assertEquals("75 kB", size.text)
        area.findViewById<View>(R.id.download).performClick()
        // Confirming closes the area screen. The tiles are then written by a started service,
        // which is why the wait below runs services.
        assertTrue(area.isFinishing)
        val maps = File(host.app.filesDir, "maps")
        // Five files are expected, one per zoom from 10 to 14, since the area fits in one tile at
        // each zoom.
        assertTrue(host.idleUntil(30_000, true) { maps.walk().count { it.isFile } == 5 })
    }
}
