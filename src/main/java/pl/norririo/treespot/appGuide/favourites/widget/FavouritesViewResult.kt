/*
 * Reducers for the favourites toggle: Added and Removed set isInFavourites and keep the rest of
 * the state.
 */
package pl.norririo.treespot.appGuide.favourites.widget

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class FavouritesViewResult : ViewResult<FavouritesViewState> {
    object Added : FavouritesViewResult() {
        override fun toViewState(lastState: FavouritesViewState) = lastState.copy(isInFavourites = true)
    }

    object Removed : FavouritesViewResult() {
        override fun toViewState(lastState: FavouritesViewState) = lastState.copy(isInFavourites = false)
    }
}
