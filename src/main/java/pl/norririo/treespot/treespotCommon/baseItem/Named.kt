/*
 * Contract for items that expose a display name. NamedItemCallback compares this name when diffing
 * lists.
 */
package pl.norririo.treespot.treespotCommon.baseItem

interface Named {
    val name: String
}
