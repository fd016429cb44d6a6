/*
 * Host actions for the favourites screen: open a trip detail and toggle the map button.
 */
package pl.norririo.treespot.appGuide.favourites

import pl.norririo.treespot.guideCommon.item.ItemId

interface FavouritesPort {
    fun startTripDetail(itemId: ItemId)
    fun showMapButton()
    fun hideMapButton()
}
