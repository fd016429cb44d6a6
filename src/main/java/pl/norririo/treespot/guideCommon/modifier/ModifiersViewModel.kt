/*
 * Base for view models that show modifier controls. loadForModifiers fetches representations for
 * the subclass's categoryType and the given modifiers in a coroutine, then hands them to
 * onModifiersLoaded.
 */
package pl.norririo.treespot.guideCommon.modifier

import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

abstract class ModifiersViewModel(
    private val modifierRepository: ModifierRepresentationRepository
) : BaseCoroutineViewModel() {

    var snapshot: List<ItemModifier> = emptyList()

    abstract val categoryType: CategoryType

    abstract fun onModifiersLoaded(modifiers: List<ModifierViewRepresentation>)

    abstract fun clearModifiers(defaultModifiers: List<ItemModifier>)

    fun loadForModifiers(modifiers: List<ItemModifier>) {
        // Each call launches its own coroutine on this view model as scope, and its result reaches
        // onModifiersLoaded when it finishes.
        launch { onModifiersLoaded(modifierRepository.getRepresentations(categoryType, modifiers)) }
    }
}
