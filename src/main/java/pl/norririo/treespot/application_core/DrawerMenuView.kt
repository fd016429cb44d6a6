/*
 * Contract for a view whose drawer menu can be opened and closed.
 */
package pl.norririo.treespot.application_core

interface DrawerMenuView {
    fun openMenu()

    fun closeMenu()
}
