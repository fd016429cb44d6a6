/*
 * Navigation actions the shortcuts screen asks its parent for. ShortcutsFragment never calls
 * changeToEventsController.
 */
package pl.norririo.treespot.appGuide.home.shortcuts

interface ShortcutsPort {
    fun openArticles()
    fun openPlaces()
    fun openTrips()
    fun openMap()
    fun openFavourites()
    fun openSettings()
    fun changeToEventsController()
}
