/*
 * Banner showing the trip being navigated and its length, with a close control whose handler the
 * caller supplies. bind can be called repeatedly; each call rewrites the name and the length from
 * the given state.
 */
package pl.norririo.treespot.appGuideUi.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.appGuideUi.R

class NavigationStateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        layoutInflater.inflate(R.layout.view_navigation_state, this, true)
    }

    /**
     * The handler is attached to the navigation_state_close child only, not the whole banner.
     */
    fun setOnCloseClick(onClose: () -> Unit) = findViewById<View>(R.id.navigation_state_close).onClick { onClose() }

    fun bind(state: NavigationState) {
        findViewById<TextView>(R.id.navigation_state_name).text = state.tripName
        val length = findViewById<TextView>(R.id.navigation_state_length)
        // The length is visible only when known and greater than zero, so a null or zero length
        // hides it.
        length.setVisibilityBoolean(state.tripLength != null && state.tripLength.value > 0)
        // The text is set even while hidden, and becomes null when the length is unknown.
        length.text = state.tripLength?.toString(Meter.textKmMeterFormatter)
    }
}
