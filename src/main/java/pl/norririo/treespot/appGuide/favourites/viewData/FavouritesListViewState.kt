/*
 * Favourites screen state; its defaults start on places with loading shown and no lists, and
 * scanMap uses them as the seed before the first result.
 */
package pl.norririo.treespot.appGuide.favourites.viewData

import pl.norririo.treespot.appGuide.favourites.FavouritesSettings.FavouriteType
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip

data class FavouritesListViewState(
    val type: FavouriteType = FavouriteType.PLACE,
    val places: List<Place> = emptyList(),
    val trips: List<Trip> = emptyList(),
    val showEmpty: Boolean = false,
    val showSuccess: Boolean = false,
    val showLoading: Boolean = true
)
