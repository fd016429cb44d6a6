/*
 * Connects a ListFilterView to a live list of item modifiers and turns each modifier into display
 * labels for it.
 */
package pl.norririo.treespot.appGuideUi.listFilter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import pl.norririo.treespot.appGuideUi.R
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class ListFilterWidget(
    private val view: ListFilterView,
    private val itemModifierData: LiveData<List<ItemModifier>>
) {
    fun startListening(lifecycleOwner: LifecycleOwner) {
        // Shows the empty state until the first value is observed.
        view.setFilters(emptyList())
        // A category modifier gives one label per category name. A name modifier gives its query
        // in quotes unless blank. Favourites gives a fixed label. Any other modifier, such as a
        // sort, adds nothing, and a null list counts as empty.
        itemModifierData.observe(lifecycleOwner) { modifiers ->
            view.setFilters(modifiers.orEmpty().flatMap { modifier ->
                when (modifier) {
                    is ItemModifier.Category -> modifier.categories.map { it.name }
                    is ItemModifier.Name -> listOfNotNull(modifier.query.takeIf { it.isNotBlank() }?.let { "\"$it\"" })
                    is ItemModifier.Favourites -> listOf(view.context.getString(R.string.list_filter_favourites))
                    else -> emptyList()
                }
            })
        }
    }
}
