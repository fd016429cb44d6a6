/*
 * Drives the favourites list. Each load first emits Loading, then fetches places and trips on the
 * main scope and emits Loaded. Results go through resultData, and scanMap folds them into
 * stateData, so each result only changes the prior state.
 */
package pl.norririo.treespot.appGuide.favourites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.appGuide.favourites.FavouritesSettings.FavouriteType
import pl.norririo.treespot.appGuide.favourites.viewData.FavouritesListViewResult
import pl.norririo.treespot.appGuide.favourites.viewData.FavouritesListViewState
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class FavouritesViewModel(
    private val favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {

    private val resultData = MutableLiveData<FavouritesListViewResult>()
    private val mutableStateData = MediatorLiveData<FavouritesListViewState>()
    val stateData: LiveData<FavouritesListViewState> = mutableStateData

    /**
     * The last requested type, which loadInitial reloads.
     */
    private var currentType = FavouriteType.PLACE

    init {
        mutableStateData.scanMap(FavouritesListViewState(), resultData) { s, r -> r.toViewState(s) }
    }

    fun loadInitial() = load(currentType)

    fun loadPlaces() = load(FavouriteType.PLACE)

    fun loadTrips() = load(FavouriteType.TRIP)

    private fun load(type: FavouriteType) {
        currentType = type
        resultData.changeValue(FavouritesListViewResult.Loading(type))
        launch {
            // Both lists are fetched whatever the type, so either tab's data ends up in the state.
            val places = favouritesRepository.getFavouritePlaces()
            val trips = favouritesRepository.getFavouriteTrips()
            // A later load of another type makes this result stale, so it is dropped; e.g. after
            // loadPlaces then loadTrips, the PLACE result is discarded.
            if (type == currentType) resultData.changeValue(FavouritesListViewResult.Loaded(type, places, trips))
        }
    }
}
