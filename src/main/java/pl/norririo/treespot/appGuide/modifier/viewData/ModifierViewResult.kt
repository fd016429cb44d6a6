/*
 * Two state transitions for the filter screen: one loads the representations, and one resets the
 * current ones to the given default modifiers.
 */
package pl.norririo.treespot.appGuide.modifier.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units_library.distance.Kilometer
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

sealed class ModifierViewResult : ViewResult<ModifierViewState> {

    class Loaded(private val modifiers: List<ModifierViewRepresentation>) : ModifierViewResult() {
        /**
         * Replaces the whole list and keeps nothing from the previous representations.
         */
        override fun toViewState(lastState: ModifierViewState) = lastState.copy(modifiers = modifiers)
    }

    /**
     * Walks the current representations and resets each one from the defaults. Types not matched
     * below are kept as they are.
     */
    class ResetToDefault(private val defaultModifiers: List<ItemModifier>) : ModifierViewResult() {
        override fun toViewState(lastState: ModifierViewState) = lastState.copy(modifiers = lastState.modifiers.map { r ->
            when (r) {
                is ModifierViewRepresentation.Category -> r.copy(
                    selectedCategories = defaultModifiers.filterIsInstance<ItemModifier.Category>().flatMap { it.categories }
                )
                is ModifierViewRepresentation.Simple -> r.copy(isApplied = r.itemModifier in defaultModifiers)
                is ModifierViewRepresentation.TripDistance -> defaultModifiers.filterIsInstance<ItemModifier.Distance>().firstOrNull()
                    .let { r.copy(pickedFrom = it?.from ?: Kilometer(0.0), pickedTo = it?.to ?: r.longestTripDistance) }
                else -> r
            }
        })
    }
}
