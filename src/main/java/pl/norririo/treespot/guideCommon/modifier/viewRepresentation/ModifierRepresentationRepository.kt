/*
 * Source of modifier representations for a content kind, given the modifiers already applied.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

interface ModifierRepresentationRepository {
    suspend fun getRepresentations(
        categoryType: CategoryType,
        appliedModifiers: List<ItemModifier>
    ): List<ModifierViewRepresentation>
}
