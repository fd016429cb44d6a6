/*
 * Turns modifiers into one SQL query through a fresh ItemSqlBuilder and passes it to the loadItems
 * callback.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.lastUserPosition

class SqlItemModifierHandler(
    private val createNewSqlBuilder: () -> ItemSqlBuilder,
    private val loadItems: suspend (RawSql) -> Unit
) {
    /**
     * Builds the query, then suspends until loadItems finishes with it.
     */
    suspend fun handle(modifiers: List<ItemModifier>) {
        loadItems(toSql(modifiers))
    }

    fun toSql(modifiers: List<ItemModifier>): RawSql {
        // A new builder for each call, so filters from earlier calls never carry over.
        val builder = createNewSqlBuilder()
        // Calls reach the builder in list order. Subclasses not listed here are ignored, because
        // this when is a statement.
        modifiers.forEach { modifier ->
            when (modifier) {
                is ItemModifier.Id -> builder.filterById(modifier.itemId.rawValue)
                is ItemModifier.Name -> builder.filterByName(modifier.query)
                is ItemModifier.CategoryIds -> builder.filterByCategoryIds(modifier.ids)
                is ItemModifier.Category -> builder.filterByCategoryIds(modifier.categories.map { it.id })
                is ItemModifier.Distance -> builder.filterByDistance(modifier.from.toMeter(), modifier.to.toMeter())
                is ItemModifier.Favourites -> builder.filterFavourites()
                is ItemModifier.Sort.Name -> builder.sortBy("search_name", modifier.ascending)
                is ItemModifier.Sort.Weight -> builder.sortBy("weight", modifier.ascending)
                is ItemModifier.Sort.StartDate -> builder.sortBy("start_date", modifier.ascending)
                is ItemModifier.Sort.UserLocation -> lastUserPosition()?.let { builder.sortByDistanceTo(it, modifier.ascending) }
            }
        }
        return builder.build()
    }
}
