/*
 * Loads article places through SQL built from item modifiers and publishes them as list view
 * state. Modifiers go to the SQL handler, which starts from the ARTICLE-filtered builder and
 * passes its result to loadItemsAsync. loadItems queries the place repository, wraps each place in
 * an ArticleRow and puts two fixed category rows in front. It hands the rows to the list handler
 * with the current modifiers and posts them as a result. Each posted result is folded into
 * stateData together with the previous state.
 */
package pl.norririo.treespot.appGuide.article.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latlngalt.latLngAlt.BaseLatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRow
import pl.norririo.treespot.appGuide.article.list.viewData.ArticleRowListViewResult
import pl.norririo.treespot.appGuide.article.list.viewData.ArticleRowListViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class ArticleRowListViewModel(
    private val placeRepository: PlaceRepository
) : SqlItemListViewModel<Place, ItemSqlBuilder>() {
    /**
     * Input side of the state fold: values set here reach mutableStateData only through the
     * scanMap set up in init.
     */
    private val resultData = MutableLiveData<ArticleRowListViewResult>()

    private val mutableStateData = MediatorLiveData<ArticleRowListViewState>()
    val stateData: LiveData<ArticleRowListViewState> = mutableStateData

    /**
     * Receives currentModifiers together with the assembled rows, so the two fixed category rows
     * pass through it as well.
     */
    private val outHandler = ListItemModifierHandler<ArticleRow>()

    /**
     * The first lambda supplies a fresh builder for each run, and the second takes the handler's
     * output and starts the load.
     */
    private val inHandler = SqlItemModifierHandler(
        { createNewSqlBuilder() },
        {
            loadItemsAsync(it)
        }
    )

    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Name(true))


    /**
     * Every query starts restricted to items whose type equals CategoryType.ARTICLE, before any
     * modifier is applied.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder {
        return ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }
            .withSimple()
    }

    /**
     * Placed after the property initializers because Kotlin runs them in declaration order, so
     * resultData and mutableStateData already exist here; the fold starts from an empty
     * ArticleRowListViewState.
     */
    init {
        mutableStateData.scanMap(
            ArticleRowListViewState(),
            resultData,
            ::mapResultToViewState
        )
    }

    /**
     * The category id becomes a single-element CategoryIds modifier sorted by weight, and the load
     * runs under executeOnce with this fixed key.
     */
    fun loadWithCategoryId(categoryId: Int) {
        executeOnce("loadWithCategoryId") {
            loadWithModifiers(
                ItemModifier.CategoryIds(listOf(categoryId)),
                ItemModifier.Sort.Weight(true)
            )
        }
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    /**
     * For example, three places from the repository give five rows: nature, animals, then the
     * three articles.
     */
    override suspend fun loadItems(sql: RawSql) {
        val items = placeRepository.getPlaces(sql)
            .map {
                ArticleRow(it)
            }

        // The two fixed category rows always precede the loaded places
        val rows = outHandler.handle(
            currentModifiers,
            listOf(getNatureCategory(), getAnimalCategory()) + items
        )
        resultData.changeValue(
            ArticleRowListViewResult.ArticlesLoaded(
                rows
            )
        )
    }

    /**
     * Synthetic row with ItemId(0), zero coordinates, -1 numbers and empty strings; both fixed
     * rows share ItemId(0), so only the flag tells them apart.
     */
    private fun getAnimalCategory(): ArticleRow {
        return ArticleRow(
            Place(
                ItemId(0),
                BaseLatLngAlt(0.0, 0.0),
                name = TreespotApplication.getString(R.string.animals),
                -1,
                -1,
                "",
                "",
                "",
                null
            ),
            photo = Photo.Resource(R.drawable.animals),
            isAnimalCategory = true
        )
    }

    private fun getNatureCategory(): ArticleRow {
        return ArticleRow(
            Place(
                ItemId(0),
                BaseLatLngAlt(0.0, 0.0),
                name = TreespotApplication.getString(R.string.plants),
                -1,
                -1,
                "",
                "",
                "",
                null
            ),
            photo = Photo.Resource(R.drawable.plants),
            isNatureCategory = true
        )
    }

    /**
     * The result computes the next state itself from the previous one.
     */
    private fun mapResultToViewState(last: ArticleRowListViewState, result: ArticleRowListViewResult) =
        result.toViewState(last)

    fun onQueryWithAtlas(query: String) {
        // Drops any earlier Name modifier first, so only one query is active: [Sort.Name,
        // Name("oak")] with query "pine" becomes [Sort.Name, Name("pine")].
        loadWithModifiers(currentModifiers.filterNot { it is ItemModifier.Name } + ItemModifier.Name(query))
    }



}
