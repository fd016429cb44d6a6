/*
 * Immutable description of one shortcut: label string resource, icon resource and click action.
 */
package pl.norririo.treespot.appGuideUi.shortcut

class Shortcut(val nameRes: Int, val iconId: Int, val onClick: () -> Unit)
