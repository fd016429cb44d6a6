/*
 * Whether the item is in favourites; false until the model reports.
 */
package pl.norririo.treespot.appGuide.favourites.widget

data class FavouritesViewState(val isInFavourites: Boolean = false)
