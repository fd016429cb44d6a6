/*
 * Clickable row that inflates view_list_filter into itself and shows the active filters as one
 * comma-separated line.
 */
package pl.norririo.treespot.appGuideUi.listFilter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import pl.norririo.treespot.appGuideUi.R

class ListFilterView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_list_filter, this)
    }

    /**
     * The listener is set on the whole row, so a click anywhere on it opens the filter.
     */
    fun setOnOpenFilterClick(onClick: () -> Unit) = setOnClickListener { onClick() }

    fun setFilters(filters: List<String>) {
        // An empty list shows the list_filter_none string. Otherwise labels are joined, so Parks
        // and Favourites becomes Parks, Favourites.
        findViewById<TextView>(R.id.list_filter_text).text =
            if (filters.isEmpty()) context.getString(R.string.list_filter_none) else filters.joinToString(", ")
    }
}
