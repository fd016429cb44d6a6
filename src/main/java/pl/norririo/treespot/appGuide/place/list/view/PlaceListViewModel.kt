/*
 * loadWithModifiers reaches executeLoadWithModifiers, where inHandler turns the modifiers into SQL
 * and calls loadItemsAsync. loadItems then queries the repository and passes the rows through
 * outHandler with the current modifiers. The result is folded into stateData by scanMap.
 */
package pl.norririo.treespot.appGuide.place.list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.appGuide.place.list.viewData.PlaceListViewResult
import pl.norririo.treespot.appGuide.place.list.viewData.PlaceListViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class PlaceListViewModel(
    private val placeRepository: PlaceRepository
) : SqlItemListViewModel<Place, ItemSqlBuilder>() {

    private val resultData = MutableLiveData<PlaceListViewResult>()
    private val mutableStateData = MediatorLiveData<PlaceListViewState>()
    val stateData: LiveData<PlaceListViewState> = mutableStateData

    /**
     * Applies the current modifiers to the loaded list in memory, after the SQL query has run.
     */
    private val outHandler = ListItemModifierHandler<Place>()
    /**
     * Builds SQL from the modifiers and hands it to loadItemsAsync, which leads back to loadItems.
     */
    private val inHandler = SqlItemModifierHandler({ createNewSqlBuilder() }, { loadItemsAsync(it) })

    /**
     * Name sort, used as the default modifier list.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Name(true))

    init {
        // Each result is folded into the previous state, starting from the loading state.
        mutableStateData.scanMap(PlaceListViewState(), resultData) { s, r -> r.toViewState(s) }
    }

    override fun createNewSqlBuilder() = ItemSqlBuilder()
        .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
        .withSimple()

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) = inHandler.handle(modifiers)

    override suspend fun loadItems(sql: RawSql) {
        // Uses currentModifiers, because loadItems receives only the SQL and not the modifiers
        // that produced it.
        val places = outHandler.handle(currentModifiers, placeRepository.getPlaces(sql))
        resultData.changeValue(PlaceListViewResult.PlacesLoaded(places))
    }
}
