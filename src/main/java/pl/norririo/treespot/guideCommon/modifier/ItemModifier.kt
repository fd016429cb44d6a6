/*
 * Filters and sort orders for item lists; SqlItemModifierHandler turns them into SQL and
 * ListItemModifierHandler applies them in memory.
 */
package pl.norririo.treespot.guideCommon.modifier

import java.io.Serializable
import pl.norririo.library.units_library.distance.Kilometer
import pl.norririo.treespot.guideCommon.category.Category as ItemCategory
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Abstract rather than sealed, so a when over it need not cover every subclass.
 */
abstract class ItemModifier : Serializable {
    data class Id(val itemId: ItemId) : ItemModifier()
    data class Name(val query: String) : ItemModifier()
    data class CategoryIds(val ids: List<Int>) : ItemModifier()
    /**
     * The Category alias on the import avoids a clash with this nested Category.
     */
    data class Category(val categories: List<ItemCategory.Child>) : ItemModifier()
    data class Distance(val from: Kilometer, val to: Kilometer) : ItemModifier()
    object Favourites : ItemModifier()

    sealed class Sort : ItemModifier() {
        abstract val ascending: Boolean

        data class Name(override val ascending: Boolean) : Sort()
        data class Weight(override val ascending: Boolean) : Sort()
        data class StartDate(override val ascending: Boolean) : Sort()
        data class UserLocation(override val ascending: Boolean) : Sort()
    }
}
