package pl.norririo.treespot.appGuide.trip.list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.appGuide.trip.list.viewData.TripListViewResult
import pl.norririo.treespot.appGuide.trip.list.viewData.TripListViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class TripListViewModel(
    private val tripRepository: TripRepository
) : SqlItemListViewModel<Trip, ItemSqlBuilder>() {

    private val resultData = MutableLiveData<TripListViewResult>()
    private val mutableStateData = MediatorLiveData<TripListViewState>()
    val stateData: LiveData<TripListViewState> = mutableStateData

    private val outHandler = ListItemModifierHandler<Trip>()
    private val inHandler = SqlItemModifierHandler(::createNewSqlBuilder) { sql -> loadItemsAsync(sql) }

    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Name(true))

    init {
        mutableStateData.scanMap(TripListViewState(), resultData) { s, r -> r.toViewState(s) }
    }

    override fun createNewSqlBuilder() = ItemSqlBuilder()
        .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
        .withSimple()

    fun loadFavourites() = loadWithModifiers(listOf(ItemModifier.Favourites) + defaultModifiers)

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) = inHandler.handle(modifiers)

    override suspend fun loadItems(sql: RawSql) {
        val trips = outHandler.handle(currentModifiers, tripRepository.getTrips(sql))
        resultData.changeValue(TripListViewResult.TripsLoaded(trips))
    }
}
