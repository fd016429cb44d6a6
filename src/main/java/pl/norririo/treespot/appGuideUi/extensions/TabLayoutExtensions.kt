/*
 * Adapts TabLayout's three-callback selection listener to one lambda called only on selection.
 * Unselect and reselect events are dropped, so tapping the current tab does nothing.
 */
package pl.norririo.treespot.appGuideUi.extensions

import com.google.android.material.tabs.TabLayout

fun TabLayout.addOnSelectedListener(onSelected: (TabLayout.Tab?) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) = onSelected(tab)
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    })
}
