/*
 * Applies modifiers to an in-memory list in order, each step filtering or re-sorting the previous
 * result.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.list

import pl.norririo.library.android_utils_library.removePolishSignsAndLowerCase
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.lastUserPosition

class ListItemModifierHandler<T : BasePositionableItem> {

    /**
     * sortedWith is stable, so the last sort decides the order and earlier sorts break its ties.
     * Example: [Sort.Name(true), Sort.Weight(false)] orders by weight descending, with equal
     * weights by name. Id, category, distance and favourites modifiers pass the list through
     * unchanged.
     */
    fun handle(currentModifiers: List<ItemModifier>, items: List<T>): List<T> =
        currentModifiers.fold(items) { list, modifier ->
            when (modifier) {
                is ItemModifier.Name -> modifier.query.removePolishSignsAndLowerCase().let { query ->
                    list.filter { it.name.removePolishSignsAndLowerCase().contains(query) }
                }
                is ItemModifier.Sort.Name -> list.sorted(modifier.ascending) { it.name.removePolishSignsAndLowerCase() }
                is ItemModifier.Sort.Weight -> list.sorted(modifier.ascending) { it.weight }
                is ItemModifier.Sort.StartDate -> list.sorted(modifier.ascending) { (it as? Event)?.startDate }
                is ItemModifier.Sort.UserLocation -> lastUserPosition()?.let { user ->
                    list.sorted(modifier.ascending) { it.position.distanceToPoint(user) }
                } ?: list
                else -> list
            }
        }

    private fun List<T>.sorted(ascending: Boolean, selector: (T) -> Comparable<*>?) =
        if (ascending) sortedWith(compareBy(selector)) else sortedWith(compareByDescending(selector))
}
