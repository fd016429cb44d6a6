/*
 * Binds the drawer's menu rows to AppNavigation calls, one row per target. Each tap reaches
 * AppActivity again through startWithDestination. initClicks needs the view that holds every
 * drawer_* row: a missing id gives a null view, and calling the non-null View extension on it
 * throws.
 */
package pl.norririo.treespot.oswiecim_vavrecka.newIntro

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.application_core.app.AppNavigation
import pl.norririo.treespot.oswiecim_vavrecka.R

class DrawerNavigation(
    val appNavigation: AppNavigation,
    val activity: FragmentActivity
) {

    fun initClicks(drawerView: ViewGroup) {

        drawerView.findViewById<LinearLayout>(R.id.drawer_guide)
            .onDrawerClick { appNavigation.openArticles() }

        drawerView.findViewById<LinearLayout>(R.id.drawer_places)
            .onDrawerClick { appNavigation.openPlaces() }

        drawerView.findViewById<LinearLayout>(R.id.drawer_trips)
            .onDrawerClick { appNavigation.openTrips() }

        drawerView.findViewById<LinearLayout>(R.id.drawer_map)
            .onDrawerClick { appNavigation.openMap() }

        drawerView.findViewById<LinearLayout>(R.id.drawer_favourites)
            .onDrawerClick { appNavigation.openFavourites() }

        drawerView.findViewById<LinearLayout>(R.id.drawer_settings)
            .onDrawerClick { appNavigation.openSettings() }

    }

    /**
     * Routes each row's tap through the view_utils onClick helper, which then invokes the given
     * navigation action.
     */
    private fun View.onDrawerClick(function: () -> Unit) = onClick {
        function()
    }
}
