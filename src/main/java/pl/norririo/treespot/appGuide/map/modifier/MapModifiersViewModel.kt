/*
 * Turns modifier loading and reset events into one stream of view states for the map filter
 * screen, limited to place categories. The base class's loading reports through onModifiersLoaded,
 * and resets come from clearModifiers; both push a ModifierViewResult into mutableResultData.
 * scanMap folds each result with the previous state, starting from an empty ModifierViewState, and
 * exposes the result as viewStateData.
 */
package pl.norririo.treespot.appGuide.map.modifier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewResult
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class MapModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository,
) : ModifiersViewModel(modifierRepository) {

    private var mutableViewStateData = MediatorLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData
    private var mutableResultData = MutableLiveData<ModifierViewResult>()

    init {
        mutableViewStateData.scanMap(
            initial = ModifierViewState(),
            source = mutableResultData,
            operation = this::mapToViewState
        )
    }

    /**
     * postValue hands the result to the main thread, and rapid successive posts can collapse so
     * only the latest is delivered.
     */
    override fun onModifiersLoaded(modifiers: List<ModifierViewRepresentation>) {
        mutableResultData.postValue(
            ModifierViewResult.Loaded(modifiers)
        )
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // Setting value directly must happen on the main thread, which holds when called from the
        // fragment's click handler.
        mutableResultData.value = ModifierViewResult.ResetToDefault(defaultModifiers)
    }

    override val categoryType: CategoryType
        get() = CategoryType.PLACE

    /**
     * Each new state is derived by the result itself from the previous state, so a reset can keep
     * or replace parts of the last loaded state.
     */
    private fun mapToViewState(
        lastState: ModifierViewState,
        result: ModifierViewResult,
    ): ModifierViewState {
        return result.toViewState(lastState)
    }
}
