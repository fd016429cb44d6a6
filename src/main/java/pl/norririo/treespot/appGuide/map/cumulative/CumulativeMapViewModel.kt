/*
 * Every load result goes through onLoaded, which folds it into the view state. The registered
 * animator may then answer with a camera update, which is posted as a MoveToPosition effect. Trips
 * from the latest segment load are kept so that map taps can be matched against them.
 * registerAnimator should come before the loads, because results that arrive without an animator
 * produce no camera effect.
 */
package pl.norririo.treespot.appGuide.map.cumulative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewEffect
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewResult
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimator
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.trip.ClickedTrips
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

/**
 * Places (or events) and trip segments of the cumulative map. Each load runs once per modifiers,
 * so a view created again (back from the filter) does not undo a reload.
 */
class CumulativeMapViewModel(
    private val placeRepository: PlaceRepository
) : BaseCoroutineViewModel(), KoinComponent {

    /**
     * Injected lazily from Koin rather than through the constructor.
     */
    private val tripRepository: TripRepository by inject()
    private val functionBlock = LoggingFunctionBlock()
    /**
     * Optional; while it is null, loads update the state but never move the camera.
     */
    private var animator: CumulativeMapAnimator? = null
    /**
     * All trips from the latest segment load, including trips whose traces are empty; onMapClicked
     * matches against these.
     */
    private var trips: List<Trip> = emptyList()

    private val mutableViewStateData = MutableLiveData(CumulativeMapViewState())
    internal val viewStateData: LiveData<CumulativeMapViewState> = mutableViewStateData
    private val mutableViewEffectData = MutableLiveData<LifecycledObject<CumulativeMapViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<CumulativeMapViewEffect>> = mutableViewEffectData

    /**
     * An inner class, so its results feed this view model's state and animator.
     */
    val placeLoader = PlaceLoader()

    inner class PlaceLoader : SqlItemListViewModel<Place, ItemSqlBuilder>() {
        override val defaultModifiers: List<ItemModifier> = emptyList()
        // Turns the modifiers into SQL, then runs loadItemsAsync with it, which leads to
        // loadItems.
        private val handler = SqlItemModifierHandler(::createNewSqlBuilder) { loadItemsAsync(it) }

        override fun createNewSqlBuilder() = builderOf(CategoryType.PLACE)

        override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) = handler.handle(modifiers)

        override suspend fun loadItems(sql: RawSql) {
            onLoaded(CumulativeMapViewResult.PlacesLoaded(placeRepository.getPlaces(sql)))
        }

        // Cancels the loader's coroutines. onCleared calls it, because nothing else here ends the
        // loader.
        internal fun close() = cancel()
    }

    /**
     * The key includes the modifiers list's string form, so a different list gives a new key and
     * loads again.
     */
    fun loadPois(modifiers: List<ItemModifier>) = functionBlock.executeOnce("loadPois$modifiers") {
        placeLoader.loadWithModifiers(modifiers)
    }

    /** Applies the filter's modifiers in place of those of the same kind. */
    fun reloadPois(modifiers: List<ItemModifier>) {
        // Not guarded by executeOnce, so each call reloads. Modifiers are matched by their exact
        // class, so Sort.Name and Sort.Weight count as different kinds. For example, current
        // [Sort.Name, Category a] with new [Category b] becomes [Sort.Name, Category b].
        val kinds = modifiers.map { it.javaClass }
        placeLoader.loadWithModifiers(placeLoader.currentModifiers.filterNot { it.javaClass in kinds } + modifiers)
    }

    fun loadEvents(modifiers: List<ItemModifier>) = functionBlock.executeOnce("loadEvents$modifiers") {
        launch {
            // Only toSql is used, so the load callback is empty.
            val sql = SqlItemModifierHandler({ builderOf(CategoryType.EVENT) }, {}).toSql(modifiers)
            onLoaded(CumulativeMapViewResult.EventsLoaded(placeRepository.getEvents(sql)))
        }
    }

    fun loadSegments(modifiers: List<ItemModifier>) = functionBlock.executeOnce("loadSegments$modifiers") {
        launch {
            val sql = SqlItemModifierHandler({ builderOf(CategoryType.TRIP) }, {}).toSql(modifiers)
            val loaded = tripRepository.getTrips(sql)
            // Suspends until controlledRouter delivers its router through post, then resumes with
            // it.
            val router = suspendCoroutine<Router> { continuation -> TreespotApplication.controlledRouter.post { continuation.resume(it) } }
            // Trips whose traces have no points get no segment.
            val segments = loaded.map { StylableSegment(it.id.rawValue, router.getTrace(it.id.rawValue)) }.filter { it.points.isNotEmpty() }
            // Stored before onLoaded, so a tap after the new segments are drawn is matched against
            // the same trips.
            trips = loaded
            onLoaded(CumulativeMapViewResult.SegmentsLoaded(segments))
        }
    }

    /** Lists the shown trips whose traces pass near the tapped point. */
    fun onMapClicked(position: LatLngAlt, zoom: Float, router: Router) {
        // Trip ids that are not in the latest loaded trips are dropped by the filter below.
        val ids = router.findTrips(position, zoom)
        val clicked = trips.filter { it.id.rawValue in ids }
        // Goes to reduce directly, not through onLoaded, so a tap never moves the camera.
        reduce(
            if (clicked.isEmpty()) CumulativeMapViewResult.NoneTripClicked
            else CumulativeMapViewResult.OnTripsClicked(ClickedTrips(position, clicked))
        )
    }

    fun registerAnimator(animator: CumulativeMapAnimator) {
        this.animator = animator
    }

    private fun onLoaded(result: CumulativeMapViewResult) {
        val state = reduce(result)
        // The animator gets the whole state, with all points of interest and segments, not only
        // this result. A null answer posts no effect.
        animator?.onContentLoaded(state.pois.map { it.item.position }, state.segments)?.let {
            mutableViewEffectData.postEvent(CumulativeMapViewEffect.MoveToPosition(it))
        }
    }

    /**
     * Setting value requires the main thread, so every caller of reduce must run on it.
     */
    private fun reduce(result: CumulativeMapViewResult): CumulativeMapViewState =
        result.toViewState(mutableViewStateData.value ?: CumulativeMapViewState()).also { mutableViewStateData.value = it }

    /**
     * Query builder limited to one category type.
     */
    private fun builderOf(type: CategoryType) = ItemSqlBuilder().filterByType { FilterOption.EQ(it, type) }.withSimple()

    override fun onCleared() {
        placeLoader.close()
        super.onCleared()
    }
}
