/*
 * Shared shape of items: id, category and weight, plus the naming and photo contracts.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

interface BaseItem : IdentifiableEntity, Named, Photographed {
    val id: ItemId
    val categoryId: Int
    /**
     * 0 unless an item overrides it.
     */
    val weight: Int get() = 0
}
