/*
 * Styles an AppCompat SearchView's text and icons and forwards every query change to one callback.
 */
package pl.norririo.treespot.appGuide.base

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView

class SearchViewFacade(
    private val view: SearchView,
    private val onQueryListener: (String) -> Unit
) {
    /**
     * Uses the library's own view ids, so the standard SearchView layout is expected.
     */
    fun prepareSearchView(textColor: Int, hintColor: Int, iconColor: Int) {
        view.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).apply {
            setTextColor(textColor)
            setHintTextColor(hintColor)
        }
        listOf(androidx.appcompat.R.id.search_button, androidx.appcompat.R.id.search_close_btn).forEach {
            view.findViewById<ImageView>(it).setColorFilter(iconColor)
        }
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit reports the text the same way as a change and then clears focus.
            override fun onQueryTextSubmit(query: String?) = onQueryTextChange(query).also { view.clearFocus() }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null text arrives as an empty string; returning true marks the event handled.
                onQueryListener(newText.orEmpty())
                return true
            }
        })
    }
}
