package pl.norririo.treespot.appGuide.trip.detail.map

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.CameraUpdate
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.DefaultCumulativeMapAnimator
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StylableSegment

/** The trip detail's map: the trace and the trip's places, optionally all other places. */
class TripMapViewModel(private val placeRepository: PlaceRepository) : BaseCoroutineViewModel() {

    enum class Layer(@StringRes val nameRes: Int) {
        TRIP_PLACES(R.string.places_on_trip),
        ALL_PLACES(R.string.map_all_places)
    }

    data class State(
        val trace: List<LatLngAlt> = emptyList(),
        val places: List<Place> = emptyList(),
        val allPlaces: List<Place> = emptyList(),
        val layers: Set<Layer> = setOf(Layer.TRIP_PLACES)
    ) {
        val shownPlaces: List<Place>
            get() = (if (Layer.TRIP_PLACES in layers) places else emptyList()) +
                (if (Layer.ALL_PLACES in layers) allPlaces.filterNot { place -> places.any { it.id == place.id } } else emptyList())
    }

    sealed class Effect {
        class MoveToPosition(val cameraPositionUpdate: CameraUpdate) : Effect()
        class OpenLayerDialog(val layers: Set<Layer>) : Effect()
    }

    private val mutableStateData = MutableLiveData(State())
    val stateData: LiveData<State> = mutableStateData
    private val mutableEffectData = MutableLiveData<LifecycledObject<Effect>>()
    val effectData: LiveData<LifecycledObject<Effect>> = mutableEffectData
    private val state get() = mutableStateData.value ?: State()

    fun onMapContentLoaded(places: List<Place>, trace: List<LatLngAlt>, padding: Int) {
        mutableStateData.value = state.copy(trace = trace, places = places)
        DefaultCumulativeMapAnimator(CumulativeMapAnimatePolicy.ToTripsAndPlaces(padding, false))
            .onContentLoaded(places.map { it.position }, listOf(StylableSegment(0, trace)))
            ?.let { mutableEffectData.postEvent(Effect.MoveToPosition(it)) }
    }

    fun openLayerDialog() = mutableEffectData.postEvent(Effect.OpenLayerDialog(state.layers))

    fun setLayerShown(layer: Layer, shown: Boolean) {
        mutableStateData.value = state.copy(layers = if (shown) state.layers + layer else state.layers - layer)
        if (layer == Layer.ALL_PLACES && shown && state.allPlaces.isEmpty()) {
            launch {
                val sql = ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.PLACE) }.withSimple().build()
                mutableStateData.value = state.copy(allPlaces = placeRepository.getPlaces(sql))
            }
        }
    }
}
