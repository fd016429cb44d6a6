/*
 * The filter view model of the place screens, which narrows the shared category modifier logic to
 * places.
 */
package pl.norririo.treespot.appGuide.place.modifier

import pl.norririo.treespot.appGuide.modifier.CategoryModifiersViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository

class PlaceModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : CategoryModifiersViewModel(modifierRepository) {
    /**
     * Fixes which category type's modifier representations this view model handles.
     */
    override val categoryType = CategoryType.PLACE
}
