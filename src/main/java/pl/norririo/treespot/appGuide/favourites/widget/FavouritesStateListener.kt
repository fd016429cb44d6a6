/*
 * Told when a user's own tap adds or removes an item.
 */
package pl.norririo.treespot.appGuide.favourites.widget

import pl.norririo.treespot.guideCommon.item.ItemId

interface FavouritesStateListener {
    fun onAdded(itemId: ItemId)
    fun onRemoved(itemId: ItemId)
}
