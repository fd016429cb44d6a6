/*
 * Extensions for visibility, inflation, dp-to-pixel conversion, colours, tinting and toasts. The
 * Fragment versions delegate to their context and throw when the fragment is detached.
 */
package pl.norririo.library.view_utils_library

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    // GONE, so the view also gives up its layout space.
    visibility = View.GONE
}

fun View.setVisibilityBoolean(visible: Boolean) = if (visible) showView() else hideView()

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

/**
 * Truncates toward zero, e.g. 10 dp at density 2.75 gives 27 px.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Fragment.dip(value: Int): Int = requireContext().dip(value)

fun Context.loadColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Fragment.loadColor(@ColorRes colorRes: Int): Int = requireContext().loadColor(colorRes)

fun Fragment.toast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

/**
 * Tints the image, not the background, with one colour for all states.
 */
fun ImageView.setTintColorResource(@ColorRes colorRes: Int) =
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(context.loadColor(colorRes)))
