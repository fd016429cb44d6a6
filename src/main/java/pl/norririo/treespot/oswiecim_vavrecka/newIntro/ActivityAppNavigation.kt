/*
 * Implements AppNavigation by relaunching AppActivity with a destination id stored in the intent
 * extras, one id per menu target. Each open call goes through startWithDestination with an empty
 * bundle modifier. AppActivity then navigates to that id only if its current destination is
 * homeFragment. Most targets therefore pass action ids that start from the home fragment.
 */
package pl.norririo.treespot.oswiecim_vavrecka.newIntro

import android.content.Context
import android.os.Bundle

import androidx.annotation.IdRes

import pl.norririo.treespot.application_core.app.AppNavigation
import pl.norririo.treespot.oswiecim_vavrecka.R

class ActivityAppNavigation(private val context: Context) : AppNavigation {

    private fun startWithDestination(@IdRes dest: Int, modifyBundle: (Bundle) -> Unit = { }) =
        context.startWithDestination(dest, modifyBundle)

    override fun openPlaces() = startWithDestination(R.id.action_homeFragment_to_places_feature)

    override fun openTrips() = startWithDestination(R.id.action_homeFragment_to_trips_feature)

    override fun openFavourites() =
        startWithDestination(R.id.action_homeFragment_to_favourites)

    override fun openSettings() =
        startWithDestination(R.id.action_homeFragment_to_settings_feature)

    override fun openArticles() =
        startWithDestination(R.id.action_homeFragment_to_articles_feature)

    override fun openMap() = startWithDestination(R.id.action_homeFragment_to_cumulative_map_feature)

    /**
     * Unlike the targets above, these two pass a destination id rather than a homeFragment action
     * id.
     */
    override fun openAboutApp() = startWithDestination(R.id.aboutAppFragment)

    override fun openPolicyPrivacy() =
        startWithDestination(R.id.policyPrivacyFragment)
}
