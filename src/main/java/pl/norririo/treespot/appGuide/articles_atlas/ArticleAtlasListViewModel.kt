/*
 * Loads article places for an atlas list and publishes them as view state. Modifiers go to
 * inHandler, which builds SQL on a fresh builder filtered to the article category and passes it to
 * loadItemsAsync. loadItems runs that SQL through the repository, applies the current modifiers to
 * the returned list with outHandler, and posts an ArticlesLoaded result to resultData. scanMap
 * folds each result into the previous ArticleListViewState, starting from a default state, and
 * stateData exposes the result read-only.
 */
package pl.norririo.treespot.appGuide.articles_atlas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.appGuide.articles_atlas.viewData.ArticleListViewResult
import pl.norririo.treespot.appGuide.articles_atlas.viewData.ArticleListViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class ArticleAtlasListViewModel(
  private val placeRepository: PlaceRepository,
) : SqlItemListViewModel<Place, ItemSqlBuilder>() {

  private val resultData: MutableLiveData<ArticleListViewResult> = MutableLiveData()

  /**
   * Each new result is combined with the last state through mapResultToViewState, so the state
   * builds on the previous one instead of being replaced by it.
   */
  private val mutableStateData =
    MediatorLiveData<ArticleListViewState>().apply {
      scanMap(
        liveData = this,
        startValue = ArticleListViewState(),
        switchMapTo = resultData,
        mapValueWithLastValue = ::mapResultToViewState,
      )
    }
  val stateData: LiveData<ArticleListViewState> = mutableStateData


  private val outHandler = ListItemModifierHandler<Place>()
  private val inHandler = SqlItemModifierHandler(
    createNewSqlBuilder = ::createNewSqlBuilder,
    loadItems = { sql -> loadItemsAsync(sql) }
  )

  /**
   * Sort by name is used when no other modifiers are given.
   */
  override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Name(true))

  /**
   * Every query starts from a new builder with a type filter equal to ARTICLE, so other categories
   * never reach the list.
   */
  override fun createNewSqlBuilder(): ItemSqlBuilder {
    return ItemSqlBuilder()
      .filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }
      .withSimple()
  }

  /**
   * Loads one category by id, sorted by weight, with both modifiers built from the given id.
   */
  fun loadWithCategoryId(categoryId: Int) =
    executeOnce("loadWithCategoryId") {
      loadWithModifiers(
        ItemModifier.CategoryIds(listOf(categoryId)),
        ItemModifier.Sort.Weight(true)
      )
    }

  override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) = inHandler.handle(modifiers)

  override suspend fun loadItems(sql: RawSql) {
    // outHandler gets currentModifiers, so list-level modifiers are applied to the rows after the
    // SQL query returns.
    changeValue(
      liveData = resultData,
      value = placeRepository
        .getPlaces(sql)
        .let { items -> outHandler.handle(currentModifiers =currentModifiers, items = items) }
        .let { ArticleListViewResult.ArticlesLoaded(it) }
    )
  }

  private fun mapResultToViewState(
    lastState: ArticleListViewState,
    result: ArticleListViewResult
  ): ArticleListViewState {
    // The result type itself decides how it changes the last state.
    return result.toViewState(lastState)
  }
}
