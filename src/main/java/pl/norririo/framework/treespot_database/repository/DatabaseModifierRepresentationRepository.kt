/*
 * Builds the filter and sort controls shown for one category type and marks which ones the user
 * has applied. It reads the categories of that type and adds a distance range control only for
 * trips. It then appends sort options: events get a start-date sort, and every other type gets
 * name, user-location and weight sorts. All reads use the local database on the IO dispatcher.
 */
package pl.norririo.framework.treespot_database.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units_library.distance.Kilometer
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class DatabaseModifierRepresentationRepository : ModifierRepresentationRepository {

    override suspend fun getRepresentations(
        categoryType: CategoryType,
        appliedModifiers: List<ItemModifier>
    ): List<ModifierViewRepresentation> = withContext(Dispatchers.IO) {
        // Categories of the type come back ordered by id and are shown as one flat level.
        val categories = query(RawSql("SELECT id, name FROM category WHERE type = ? ORDER BY id", listOf(categoryType.name))) {
            Category.Child(it.int("id"), it.string("name"))
        }
        // Category ids from all applied category modifiers are merged into one selection.
        val selected = appliedModifiers.filterIsInstance<ItemModifier.Category>().flatMap { it.categories }
        val representations = mutableListOf<ModifierViewRepresentation>(
            ModifierViewRepresentation.Category(CategoryHierarchy.Single(categories), selected)
        )
        // Only trips get the distance range control.
        if (categoryType == CategoryType.TRIP) representations += tripDistance(appliedModifiers)
        // A sort counts as selected when an equal modifier is in the applied list, so equality of
        // Sort values decides the marking.
        representations + sorts(categoryType).map { (sort, name) ->
            ModifierViewRepresentation.Simple(sort, name, sort in appliedModifiers)
        }
    }

    private fun tripDistance(appliedModifiers: List<ItemModifier>): ModifierViewRepresentation.TripDistance {
        // Distance is stored in metres and shown in kilometres; e.g. 12500 becomes 12.5 km.
        val longest = query(RawSql("SELECT MAX(distance) FROM item WHERE type = ?", listOf(CategoryType.TRIP.name))) {
            Meter(it.getLong(0)).toKilometer()
        }.first()
        val picked = appliedModifiers.filterIsInstance<ItemModifier.Distance>().firstOrNull()
        // With no applied distance modifier the range defaults to 0 km up to the longest trip;
        // only the first distance modifier is read.
        return ModifierViewRepresentation.TripDistance(longest, picked?.from ?: Kilometer(0.0), picked?.to ?: longest)
    }

    /**
     * Each sort is paired with the string resource of its label.
     */
    private fun sorts(categoryType: CategoryType): List<Pair<ItemModifier.Sort, Int>> = when (categoryType) {
        CategoryType.EVENT -> listOf(ItemModifier.Sort.StartDate(true) to R.string.sort_start_date)
        else -> listOf(
            ItemModifier.Sort.Name(true) to R.string.sort_name,
            ItemModifier.Sort.UserLocation(true) to R.string.sort_user_location,
            ItemModifier.Sort.Weight(true) to R.string.sort_weight
        )
    }
}
