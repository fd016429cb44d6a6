/*
 * Activity extensions that switch status bar icons between dark and light and set the bar's
 * colour.
 */
package pl.norririo.treespot.application_core

import android.app.Activity
import android.os.Build
import android.view.View

fun Activity.setDarkStatusBarIcons() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = window.decorView
        // Plain assignment replaces all other system UI visibility flags on the decor view.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

fun Activity.setWhiteStatusBarIcons() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = window.decorView
        // Zero clears every flag, including the light status bar flag.
        decorView.systemUiVisibility = 0
    }
}

fun Activity.setStatusBarColor(color: Int) {
    window.statusBarColor = color
}
