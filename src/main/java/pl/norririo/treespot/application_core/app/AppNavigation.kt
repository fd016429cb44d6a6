/*
 * Declares one navigation call per app destination, leaving how each screen is opened to the
 * implementing class.
 */
package pl.norririo.treespot.application_core.app

interface AppNavigation {

    fun openAboutApp()
    fun openPolicyPrivacy()
    fun openMap()
    fun openPlaces()
    fun openArticles()
    fun openTrips()
    fun openFavourites()
    fun openSettings()
}
