/*
 * Tracks whether a single item is in the favourites repository and exposes the result as view
 * state. Each repository call ends by pushing an Added or Removed result into resultData. The init
 * block folds each result into the previous FavouritesViewState through mapResultToState, starting
 * from a default state. Call start first to load the initial flag; the add and remove calls then
 * update both the repository and the state.
 */
package pl.norririo.treespot.appGuide.favourites.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class FavouritesWidgetModel(
    private val favouritesRepository: FavouritesRepository,
    lifecycleOwner: LifecycleOwner
) : BaseWidgetModel(lifecycleOwner) {

    private val functionBlock = LoggingFunctionBlock()

    private var mutableViewStateData = MediatorLiveData<FavouritesViewState>()
    val viewStateData: LiveData<FavouritesViewState> = mutableViewStateData

    private val resultData = MutableLiveData<FavouritesViewResult>()

    /**
     * Without this wiring, results would still be stored in resultData but viewStateData would
     * never emit.
     */
    init {
        mutableViewStateData
            .scanMap(
                FavouritesViewState(),
                resultData,
                ::mapResultToState
            )
    }

    private fun mapResultToState(lastState: FavouritesViewState, result: FavouritesViewResult): FavouritesViewState {
        return result.toViewState(lastState)
    }

    fun start(itemId: ItemId) {
        // The once-only key is the fixed name "checkFavourites", not the item id, so it does not
        // depend on which itemId is passed.
        functionBlock.executeOnce("checkFavourites") {
            launch { checkIfIsInFavourites(itemId) }
        }
    }

    private suspend fun checkIfIsInFavourites(itemId: ItemId) {
        val isFavourite = favouritesRepository.isInFavourites(itemId.rawValue)
        // A false answer from the repository gives Removed and a true answer gives Added.
        if (!isFavourite) resultData.changeValue(FavouritesViewResult.Removed)
        else resultData.changeValue(FavouritesViewResult.Added)
    }

    fun removeFromFavourites(itemId: ItemId) {
        launch {
            favouritesRepository.remove(itemId.rawValue)
            // The result is posted only after remove returns, so if the repository call throws, no
            // result is posted and the state keeps its old value.
            resultData.postValue(FavouritesViewResult.Removed)
        }
    }

    fun addToFavourites(itemId: ItemId) {
        launch {
            favouritesRepository.add(itemId.rawValue)
            resultData.postValue(FavouritesViewResult.Added)
        }
    }
}
