package pl.norririo.treespot.appGuide.trip.detail.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.treespot.appGuide.trip.detail.content.viewData.TripContentViewState
import pl.norririo.treespot.guideCommon.modifier.handler.lastUserPosition
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class TripContentViewModel(
    private val favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {

    private val mutableStateData = MutableLiveData<TripContentViewState>()
    val stateData: LiveData<TripContentViewState> = mutableStateData

    fun onContentLoaded(
        trip: Trip,
        description: HtmlDescription,
        photos: List<Photo>,
        places: List<Place>,
        isInFavourites: Boolean
    ) {
        val state = TripContentViewState(
            trip, lastUserPosition()?.let { Meter(it.distanceToPoint(trip.position).toLong()) }, description, photos, places, isInFavourites
        )
        mutableStateData.changeValue(state)
        launch {
            val stored = favouritesRepository.isInFavourites(trip.id.rawValue)
            if (stored != isInFavourites) mutableStateData.changeValue(state.copy(isInFavourites = stored))
        }
    }
}
