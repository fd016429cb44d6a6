/*
 * Builds a vertical column of rows, one inflated from itemLayout per InfoItem. setItemLayout has
 * to be called before setInfoItems.
 */
package pl.norririo.library.info_pager_library

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import pl.norririo.treespot.appGuideUi.R

class VerticalInfoPager(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @LayoutRes
    private var itemLayout = 0

    init {
        orientation = VERTICAL
    }

    fun setItemLayout(@LayoutRes layoutId: Int) {
        itemLayout = layoutId
    }

    fun setInfoItems(items: List<InfoItem>) {
        // Each call replaces every row, so a fresh list can be passed at any time.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        items.forEach { item ->
            val row = inflater.inflate(itemLayout, this, false)
            // The ?. lets a layout leave out any of the three views.
            row.findViewById<ImageView>(R.id.info_item_icon)?.setImageResource(item.icon)
            row.findViewById<TextView>(R.id.info_item_title)?.text = item.title
            row.findViewById<TextView>(R.id.info_item_value)?.text = item.value
            row.isEnabled = item.valueValid
            // Invalid rows are disabled, dimmed to 40% opacity and given no click listener.
            row.alpha = if (item.valueValid) 1f else 0.4f
            if (item.valueValid) row.setOnClickListener { item.onClick() }
            addView(row)
        }
    }
}
