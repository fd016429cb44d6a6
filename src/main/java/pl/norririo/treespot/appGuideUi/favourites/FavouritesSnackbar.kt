/*
 * Shows "added to" and "removed from" favourites snackbars, and hides a floating favourites button
 * while a snackbar is on screen. Each public show method picks one of two prepareSnackbar
 * overloads depending on whether a root view was supplied. Without one, the snackbar attaches to
 * the activity's content view, so the context must then be an Activity. Both overloads pass
 * through setAndGetSnackbar for colours, anchoring and transparency. prepareListener then hides
 * the button and registers the dismiss callback, and only after that is show called.
 */
package pl.norririo.treespot.appGuideUi.favourites

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuideUi.R

/**
 * rootView is optional: when null, every snackbar is attached to the activity content frame
 * instead of a caller-chosen view.
 */
class FavouritesSnackbar(
    private val context: Context,
    rootView: View? = null,
    private val bottomAppBar: View,
    favouritesView: FloatingActionButton
) {
    private val view = rootView
    private val floatingButton = favouritesView

    /**
     * The default colours are loaded from resources on every call. Passing setAction as false
     * leaves out the "see" button, and action then never runs.
     */
    fun showAdded(
        @ColorInt textColor: Int = context.loadColor(R.color.white),
        @ColorInt backgroundColor: Int = context.loadColor(R.color.colorPrimary),
        setAction: Boolean = true,
        action: () -> Unit
    ) {
        if (view == null) {
            prepareSnackbar(R.string.added_to_favourites, textColor, backgroundColor).apply {
                prepareListener(this)
                // The explicit this is needed because the Boolean parameter named setAction
                // shadows the Snackbar method of the same name.
                if (setAction) this.setAction(context.getString(R.string.see)) {
                    action.invoke()
                }
                show()
            }
        } else {
            prepareSnackbar(R.string.added_to_favourites, view, textColor, backgroundColor).apply {
                prepareListener(this)
                if (setAction) this.setAction(context.getString(R.string.see)) {
                    action.invoke()
                }
                show()
            }
        }
    }

    // Hides the floating button while the snackbar is visible and shows it again once dismissed
    private fun prepareListener(snackbar: Snackbar) {
        // Each shown snackbar registers its own callback, and the button reappears on any
        // dismissal event, such as a timeout, a swipe, an action tap or being replaced by a newer
        // snackbar.
        floatingButton.hide()
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                floatingButton.show()
            }
        })
    }


    /**
     * Unlike showAdded, this has no action button, only the message with the same listener
     * handling.
     */
    fun showRemoved(
        @ColorInt textColor: Int = context.loadColor(R.color.white),
        @ColorInt backgroundColor: Int = context.loadColor(R.color.colorPrimary)
    ) {
        if (view == null) {
            prepareSnackbar(R.string.removed_from_favourites, textColor, backgroundColor).apply {
                prepareListener(this)
                show()
            }
        } else {
            prepareSnackbar(R.string.removed_from_favourites, view, textColor, backgroundColor).apply {
                prepareListener(this)
                show()
            }
        }
    }


    private fun prepareSnackbar(
        @StringRes text: Int,
        @ColorInt textColor: Int,
        @ColorInt backgroundColor: Int
    ): Snackbar {
        // The cast throws ClassCastException unless the context is an Activity;
        // android.R.id.content is that activity's root content frame.
        val snackbar = Snackbar.make(
            (context as Activity).findViewById(android.R.id.content), context.getString(text),
            Snackbar.LENGTH_LONG
        )
        return snackbar.setAndGetSnackbar(textColor, backgroundColor)
    }

    private fun prepareSnackbar(
        @StringRes text: Int,
        view: View,
        @ColorInt textColor: Int,
        @ColorInt backgroundColor: Int
    ): Snackbar {
        val snackbar = Snackbar.make(
            view, context.getString(text),
            Snackbar.LENGTH_LONG
        )
        return snackbar.setAndGetSnackbar(textColor, backgroundColor)
    }


    /**
     * Applies the shared styling to both overloads' snackbars and returns the same instance so
     * callers can keep chaining.
     */
    private fun Snackbar.setAndGetSnackbar(
        @ColorInt textColor: Int,
        @ColorInt backgroundColor: Int
    ): Snackbar {
        setActionTextColor(textColor)
        // Anchoring places the snackbar above bottomAppBar rather than over it.
        setAnchorView(bottomAppBar)
        // Inside this Snackbar extension, view resolves to the snackbar's own layout, because the
        // extension receiver takes precedence over the class's private view field.
        view.setBackgroundColor(backgroundColor)
        view.alpha = 0.9F
        return this
    }
}
