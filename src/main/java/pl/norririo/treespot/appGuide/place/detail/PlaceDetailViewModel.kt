/*
 * Drives the place detail screen. loadPlace fetches the place detail and its city param in a
 * coroutine and writes one result to resultData. scanMap folds each result into stateData,
 * starting from a default PlaceDetailViewState. navigateToCumulativeMap posts a separate one-shot
 * effect that holds a cumulative map policy. State changes only through results, and each result
 * builds the new state from the previous one.
 */
package pl.norririo.treespot.appGuide.place.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.launch

import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.framework.guide.repository.param.EnumParamRepository
import pl.norririo.treespot.appGuide.favourites.widget.FavouritesWidgetModel
import pl.norririo.treespot.appGuide.param.City
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewEffect
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewResult
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewState
import pl.norririo.treespot.application_core.ProjectSettings
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class PlaceDetailViewModel(
    private val placeRepository: PlaceDetailRepository,
    favouritesRepository: FavouritesRepository
): BaseCoroutineViewModel() {

    /**
     * executeOnce here is keyed by the literal "loadPlace", not by itemId, so one key covers every
     * item this view model is asked to load.
     */
    private val functionBlock = LoggingFunctionBlock()

    private val resultData = MutableLiveData<PlaceDetailViewResult>()
    private val mutableStateData = MediatorLiveData<PlaceDetailViewState>()
    val stateData: LiveData<PlaceDetailViewState> = mutableStateData

    private var mutableEffectData = MutableLiveData<LifecycledObject<PlaceDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<PlaceDetailViewEffect>> = mutableEffectData

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    init {
        // Each value set on resultData is combined with the last state. The first fold starts from
        // a default PlaceDetailViewState, and its output becomes the new stateData value.
        mutableStateData.scanMap(PlaceDetailViewState(), resultData) { state, result ->
            mapResultToViewState(state, result)
        }
    }

    private fun mapResultToViewState(
        lastState: PlaceDetailViewState,
        result: PlaceDetailViewResult
    ): PlaceDetailViewState {
        // The result decides how much of lastState it keeps.
        return result.toViewState(lastState)
    }

    fun loadPlace(itemId: ItemId) {
        functionBlock.executeOnce("loadPlace") {
            // The coroutine runs in this view model's coroutine scope.
            launch {
                try {
                    // Detail and city param load in order; a throw from either, including the
                    // blocking param lookup, yields ErrorOccurred instead.
                    val placeDetail = placeRepository.getPlaceDetail(itemId)
                    // param 1 holds the city of the place
                    val city = EnumParamRepository().loadParam(ProjectSettings.BLAZON_PARAM_ID, placeDetail.place.id.rawValue).blockingGet()
                    // City values other than 1 and 2 map to City.UNKNOWN rather than failing.
                    val cityObject = City.createCity(city.value, city.name)
                    resultData.changeValue(PlaceDetailViewResult.OnPlaceLoaded(placeDetail, cityObject))
                } catch (t: Throwable) {
                    // A failure reaches the state the same way as a success does, through
                    // toViewState on the last state.
                    resultData.changeValue(PlaceDetailViewResult.ErrorOccurred(RequestFailure(t)))
                }
            }
        }
    }

    fun navigateToCumulativeMap(itemId: ItemId) {
        val animatePolicy = CumulativeMapAnimatePolicy.ToPlaces(0, 14.0, false)
        // The map loads only the places that match this item id.
        val loadPolicy = CumulativeMapLoadPolicy.Places(itemModifier = ItemModifier.Id(itemId = itemId))
        val policy = CumulativeMapPolicy(animatePolicy = animatePolicy, loadPolicy = loadPolicy)
        // The policy goes out through effectData, not stateData, so it never becomes part of the
        // folded view state.
        mutableEffectData.postEvent(PlaceDetailViewEffect.OpenCumulativeMap(policy))
    }
}
