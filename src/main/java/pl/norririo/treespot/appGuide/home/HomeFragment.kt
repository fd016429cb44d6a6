/*
 * Home screen that implements the callback ports of its embedded place, trip, article and shortcut
 * lists. It turns each callback into a Navigation component action, passing an item id or a
 * category id in a Bundle where the destination needs one. It also sets a white status bar with
 * dark icons. It drives the logo MotionLayout from the scroll position: progress rises linearly
 * over the first 700 px of scroll and stays at 1 beyond that.
 */
package pl.norririo.treespot.appGuide.home

import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.thumbnail.ArticleThumbnailListPort
import pl.norririo.treespot.appGuide.home.shortcuts.ShortcutsPort
import pl.norririo.treespot.appGuide.place.recommended.RecommendedPlaceListPort
import pl.norririo.treespot.appGuide.trip.recommended.RecommendedTripListPort
import pl.norririo.treespot.application_core.ProjectSettings
import pl.norririo.treespot.application_core.setDarkStatusBarIcons
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId

class HomeFragment : Fragment(R.layout.fragment_home),
    RecommendedPlaceListPort,
    ShortcutsPort,
    RecommendedTripListPort,
    ArticleThumbnailListPort {

    /** Added to the window's observer with each view, and removed with it in onDestroyView. */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun navigateToPlaceDetail(placeId: ItemId) {
        val args = Bundle().putItemId(placeId)
        findNavController().navigate(
            R.id.action_homeFragment_to_placeDetailFeature,
            args
        )
    }

    /**
     * This callback is left empty, so nothing happens when it is invoked on this screen.
     */
    override fun changeToEventsController() {}

    override fun navigateToTripDetail(tripId: ItemId) {
        val args = Bundle().putItemId(tripId)
        findNavController().navigate(
            R.id.action_homeFragment_to_trip_detail_feature,
            args
        )
    }

    /**
     * Animals is checked before plants, so if both flags are true, the animals atlas opens. Both
     * atlas branches ignore itemId; it is used only for article detail.
     */
    override fun startArticleDetail(itemId: ItemId, animals: Boolean, plants: Boolean) {
        if (animals) {
            val args = Bundle().putCategoryId(ProjectSettings.ANIMALS_CATEGORY_ID)
            findNavController().navigate(
                R.id.action_homeFragment_to_feature_article_atlas,
                args
            )
        } else if (plants) {
            val args = Bundle().putCategoryId(ProjectSettings.PLANTS_CATEGORY_ID)
            findNavController().navigate(
                R.id.action_homeFragment_to_feature_article_atlas,
                args
            )
        } else {
            val args = Bundle().putItemId(itemId)
            findNavController().navigate(
                R.id.action_homeFragment_to_feature_article_detail,
                args
            )
        }
    }

    override fun openPlaces() {
        findNavController().navigate(
            R.id.action_homeFragment_to_places_feature
        )
    }

    override fun openTrips() {
        findNavController().navigate(
            R.id.action_homeFragment_to_trips_feature
        )
    }

    override fun openMap() {
        findNavController().navigate(
            R.id.action_homeFragment_to_cumulative_map_feature
        )
    }

    override fun openSettings() {
        findNavController().navigate(
            R.id.action_homeFragment_to_settings_feature
        )
    }

    override fun openArticles() {
        findNavController().navigate(
            R.id.action_homeFragment_to_articles_feature
        )
    }

    override fun openFavourites() {
        findNavController().navigate(
            R.id.action_homeFragment_to_favourites
        )
    }

    /**
     * This runs each time the fragment gets a new view, including when it returns from the back
     * stack. The status bar settings and a fresh scroll listener are therefore applied again every
     * time.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.setDarkStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.white))

        val scrollView = requireView().findViewById<ScrollView>(R.id.home_scroll_view)
        // The anonymous listener is stored through also so that onDestroyView can reach it, since
        // the fragment keeps no other reference to it.
        scrollView.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            // Scrolled fraction of the given distance, capped at 1
            private fun calcPerc(current: Int, maximum: Int): Float {
                // For example, scrollY 350 gives 350/700 = 0.5 and scrollY 1400 gives 2.0, which
                // is capped to 1.0.
                return (current.toFloat() / maximum).coerceAtMost(1.0f)
            }

            override fun onScrollChanged() {
                // Both the scroll view and the logo are looked up again on each scroll event
                // instead of being cached.
                if (requireView().findViewById<ScrollView>(R.id.home_scroll_view) != null) {
                    val view = requireView().findViewById<ScrollView>(R.id.home_scroll_view)
                    val scrollY = view.scrollY
                    val logo = requireView().findViewById<MotionLayout>(R.id.logo)
                    // The logo transition is fully played once the view has been scrolled 700 px
                    // down.
                    logo.progress = calcPerc(scrollY, 700)
                }
            }
        }.also { scrollListener = it })
    }

    override fun onDestroyView() {
        // The listener calls requireView on every scroll, and requireView throws once the fragment
        // has no view, so the listener must stop firing from this point on.
        requireActivity().window.decorView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        super.onDestroyView()
    }

}
