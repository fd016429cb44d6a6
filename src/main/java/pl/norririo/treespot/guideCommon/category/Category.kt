/*
 * Two-level category tree in which a parent lists its children; both are Serializable, so
 * modifiers can carry them.
 */
package pl.norririo.treespot.guideCommon.category

import java.io.Serializable

sealed class Category : Serializable {
    abstract val id: Int
    abstract val name: String

    data class Parent(override val id: Int, override val name: String, val children: List<Child>) : Category()

    data class Child(override val id: Int, override val name: String) : Category()
}
