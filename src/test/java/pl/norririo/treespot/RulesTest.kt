/*
 * Robolectric tests covering several rules: search normalisation and quote trimming, mapping city
 * ids to enum values, converting between percents and kilometres in the trip range picker, folding
 * a loaded result into the previous list state, passing on only settled bottom sheet states, and
 * building a share link from an item's id and name.
 */
package pl.norririo.treespot

import android.app.Activity
import android.content.Intent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.guide.extensions.shareItem
import pl.norririo.library.android_utils_library.removePolishSignsAndLowerCase
import pl.norririo.library.android_utils_library.trimQuoteSigns
import pl.norririo.library.units_library.distance.Kilometer
import pl.norririo.treespot.appGuide.article.list.viewData.ArticleRowListViewResult
import pl.norririo.treespot.appGuide.article.list.viewData.ArticleRowListViewState
import pl.norririo.treespot.appGuide.param.City
import pl.norririo.treespot.appGuide.trip.detail.view.TripSlideCallback
import pl.norririo.treespot.appGuideUi.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.appGuideUi.tripDistancePicker.RangePickerAdapter

/** The first commit's own rules that need no data. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * A getter, so every use reads the application of the current Robolectric environment.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun textIsNormalisedForSearchAndQuotesAreTrimmed() {
        // Polish letters lose their diacritics and everything is lower-cased, so Żółć GĘŚLA
        // becomes zolc gesla.
        assertEquals("zolc gesla", "Żółć GĘŚLA".removePolishSignsAndLowerCase())
        // Only one quote is removed from each end. A lone quote becomes empty, a doubled leading
        // quote keeps one, and backslashes are kept.
        assertEquals("a\\b", "\"a\\b\"".trimQuoteSigns())
        assertEquals("", "\"".trimQuoteSigns())
        assertEquals("\"a", "\"\"a\"".trimQuoteSigns())
    }

    @Test
    fun cityComesFromItsEnumValue() {
        // Ids 1 and 2 map to their enum objects carrying the given name. Id 3 gives UNKNOWN
        // whatever the name is.
        assertEquals("Oświęcim", (City.createCity(1, "Oświęcim") as City.OSWIECIM).name)
        assertEquals("Vavrečka", (City.createCity(2, "Vavrečka") as City.VAVRECKA).name)
        assertEquals(City.UNKNOWN, City.createCity(3, "Kraków"))
    }

    @Test
    fun rangePickerMapsPercentsToKilometres() {
        val picker = ProgressRangePicker(context, null)
        val adapter = RangePickerAdapter(picker, Kilometer(0.0), Kilometer(20.0))
        // On a range from 0 to 20 km, 5 km is 25 percent.
        assertEquals(25, adapter.getPercentForValue(Kilometer(5.0)))
        picker.setRange(10, 50)
        // The left handle at 10 percent of 20 km gives 2 km.
        assertEquals(2.0, adapter.leftValue.value, 0.001)
        // Below the upper bound the right value is one kilometre more, so the bound is included.
        assertEquals(11.0, adapter.rightValue().value, 0.001)
    }

    @Test
    fun viewResultFoldsIntoTheLastState() {
        // ArticlesLoaded clears the previous error and loading flags and sets success, even when
        // the list is empty.
        val state = ArticleRowListViewResult.ArticlesLoaded(emptyList())
            .toViewState(ArticleRowListViewState(showError = true, showLoading = true))
        assertEquals(ArticleRowListViewState(showSuccess = true, showError = false, showLoading = false), state)
    }

    @Test
    fun slideCallbackPassesOnlySettledStates() {
        val states = mutableListOf<Int>()
        val callback = TripSlideCallback { states += it }
        // The first two states are in motion and are dropped; the four settled states that follow
        // are passed on in order.
        listOf(
            BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING, BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_HALF_EXPANDED
        ).forEach { callback.onStateChanged(android.view.View(context), it) }
        assertEquals(
            listOf(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_HALF_EXPANDED), states
        )
    }

    @Test
    fun sharedLinkCarriesTheSlugOfTheName() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The expected link is the base URL followed by the id, the third argument, and the name
        // lower-cased without Polish signs and with hyphens: 12-oswiecim-lodz-stare-miasto.
        activity.shareItem(12, "Łódź Stare Miasto", "oswiecim", "http://guide/")
        // shareItem starts a chooser, which Robolectric records as the activity's next started
        // intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://guide/12-oswiecim-lodz-stare-miasto", send.getStringExtra(Intent.EXTRA_TEXT))
        // The subject keeps the original name with its Polish letters.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT) == "Łódź Stare Miasto")
    }
}
