/*
 * The two steps of a favourites load, as ViewResult reducers. Loading keeps the prior lists and
 * shows the loader. Loaded stores both lists and shows either the list or the empty view.
 */
package pl.norririo.treespot.appGuide.favourites.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.appGuide.favourites.FavouritesSettings.FavouriteType
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip

sealed class FavouritesListViewResult : ViewResult<FavouritesListViewState> {

    class Loading(private val type: FavouriteType) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState) =
            lastState.copy(type = type, showLoading = true, showEmpty = false, showSuccess = false)
    }

    class Loaded(
        private val type: FavouriteType,
        private val places: List<Place>,
        private val trips: List<Trip>
    ) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            // Only the chosen type's list decides emptiness; e.g. TRIP with places but no trips
            // shows the empty view.
            val isEmpty = if (type == FavouriteType.PLACE) places.isEmpty() else trips.isEmpty()
            return lastState.copy(type = type, places = places, trips = trips, showEmpty = isEmpty, showSuccess = !isEmpty, showLoading = false)
        }
    }
}
