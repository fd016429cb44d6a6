/*
 * Inflates a layout resource from a stored context with no parent, so the root's layout_
 * attributes are not applied.
 */
package pl.norririo.framework.core.coreInflater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

class CoreInflater(private val context: Context) {

    fun inflate(@LayoutRes layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, null)
}
