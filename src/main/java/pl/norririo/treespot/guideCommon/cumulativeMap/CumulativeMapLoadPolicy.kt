/*
 * Each policy names one kind of content for the cumulative map together with the modifiers that
 * filter it; a CumulativeMapPolicy holds a list of them.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import java.io.Serializable
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** What the cumulative map loads, under which modifiers. */
sealed class CumulativeMapLoadPolicy : Serializable {
    abstract val modifiers: List<ItemModifier>

    /**
     * Places and Trip also accept a single modifier; Events does not.
     */
    class Places(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        constructor(itemModifier: ItemModifier) : this(listOf(itemModifier))
    }

    class Events(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy()

    class Trip(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy() {
        constructor(itemModifier: ItemModifier) : this(listOf(itemModifier))
    }
}
