/*
 * Publishes a view's system-bar insets as LiveData and recomputes them on each layout change, but
 * only while an observer is active.
 */
package pl.norririo.framework.core.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData

class ViewInsetsProvider(private val view: View) : LiveData<Insets>() {

    private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> update() }

    override fun onActive() {
        view.addOnLayoutChangeListener(layoutListener)
        // Emits at once, since no layout change may follow the observer's arrival.
        update()
    }

    override fun onInactive() {
        view.removeOnLayoutChangeListener(layoutListener)
    }

    private fun update() {
        // Root insets are null until the view is attached, so nothing is emitted then.
        val bars = ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars()) ?: return
        val insets = Insets(bars.left, bars.top, bars.right, bars.bottom)
        // Equal insets are not posted again, so layout passes that leave the bars alone notify no
        // one.
        if (insets != value) value = insets
    }
}
