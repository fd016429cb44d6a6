/*
 * Repository results and resets arrive as ModifierViewResult values in resultData. scanMap folds
 * each one into the previous state, and the mediator exposes the folded state. Subclasses choose
 * the category type.
 */
package pl.norririo.treespot.appGuide.modifier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewResult
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewState
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/** The filter screens' view model: the representations of one category type folded into a view state. */
abstract class CategoryModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepository) {

    private val mutableViewStateData = MediatorLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData
    private val resultData = MutableLiveData<ModifierViewResult>()

    init {
        // The fold starts from an empty ModifierViewState, and each result computes the next state
        // from the last one.
        mutableViewStateData.scanMap(ModifierViewState(), resultData) { s, r -> r.toViewState(s) }
    }

    /**
     * postValue allows calls from any thread; the value is delivered later on the main thread.
     */
    override fun onModifiersLoaded(modifiers: List<ModifierViewRepresentation>) =
        resultData.postValue(ModifierViewResult.Loaded(modifiers))

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // Set synchronously, so this must run on the main thread. Before Loaded arrives, the reset
        // maps an empty list and changes nothing.
        resultData.value = ModifierViewResult.ResetToDefault(defaultModifiers)
    }
}
