/*
 * Descriptions of modifiers for display: a category picker with its tree and selection, a toggle
 * for one modifier with its nameResource and applied flag, and a trip distance range with the
 * longest trip.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.library.units_library.distance.Kilometer
import pl.norririo.treespot.guideCommon.category.Category as ItemCategory
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Abstract, not sealed, so consumers need a fallback branch.
 */
abstract class ModifierViewRepresentation {
    data class Category(
        val categoryHierarchy: CategoryHierarchy,
        val selectedCategories: List<ItemCategory.Child>
    ) : ModifierViewRepresentation()

    data class Simple(
        val itemModifier: ItemModifier,
        val nameResource: Int,
        val isApplied: Boolean
    ) : ModifierViewRepresentation()

    data class TripDistance(
        val longestTripDistance: Kilometer,
        val pickedFrom: Kilometer,
        val pickedTo: Kilometer
    ) : ModifierViewRepresentation()
}
