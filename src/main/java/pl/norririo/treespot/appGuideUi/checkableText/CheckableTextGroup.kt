package pl.norririo.treespot.appGuideUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

class CheckableTextGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    val checked: View?
        get() = (0 until childCount).map(::getChildAt).firstOrNull { (it as? Checkable)?.isChecked == true }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { check(it) }
    }

    private fun check(view: View) {
        (0 until childCount).map(::getChildAt).forEach { (it as? Checkable)?.isChecked = it == view }
    }
}
