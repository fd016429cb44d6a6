/*
 * The one place list transition, which delivers loaded places.
 */
package pl.norririo.treespot.appGuide.place.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.place.Place

sealed class PlaceListViewResult : ViewResult<PlaceListViewState> {
    /**
     * Hides loading and replaces the whole list, even with an empty one.
     */
    class PlacesLoaded(private val places: List<Place>) : PlaceListViewResult() {
        override fun toViewState(lastState: PlaceListViewState) =
            lastState.copy(showLoading = false, places = places)
    }
}
