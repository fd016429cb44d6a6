/*
 * State of the filter screen: the modifier representations to show, empty until they are loaded.
 */
package pl.norririo.treespot.appGuide.modifier.viewData

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

data class ModifierViewState(
    val modifiers: List<ModifierViewRepresentation> = emptyList()
)
