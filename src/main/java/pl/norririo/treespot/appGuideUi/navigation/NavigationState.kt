/*
 * Immutable state for the navigation banner; the defaults give an empty name and no length.
 */
package pl.norririo.treespot.appGuideUi.navigation

import pl.norririo.library.units_library.distance.Meter

data class NavigationState(val tripName: String = "", val tripLength: Meter? = null)
