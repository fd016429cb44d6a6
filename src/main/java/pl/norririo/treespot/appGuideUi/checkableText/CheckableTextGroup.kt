/*
 * Vertical group that acts like a radio group for Checkable children: clicking one child checks it
 * and unchecks every other Checkable child.
 */
package pl.norririo.treespot.appGuideUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.core.view.children

class CheckableTextGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * First checked Checkable child, or null when none is checked.
     */
    val checked: View?
        get() = children.firstOrNull { (it as? Checkable)?.isChecked == true }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Replaces any click listener the child already had. A non-Checkable child still unchecks
        // all the others when clicked, but is never checked itself.
        child.setOnClickListener { view -> children.forEach { (it as? Checkable)?.isChecked = it == view } }
    }
}
