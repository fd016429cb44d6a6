/*
 * Stores a navigation destination id in a Bundle and launches AppActivity with it, so the new
 * activity instance can open a given screen.
 */
package pl.norririo.treespot.oswiecim_vavrecka.newIntro

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.IdRes

import pl.norririo.framework.core.extensions.startWithDefaultAnimation

private const val NAV_DEST_KEY = "NAV_DEST_KEY"

fun Bundle.putNavigationDestination(@IdRes destinationId: Int) {
    putInt(NAV_DEST_KEY, destinationId)
}

fun Bundle.getNavigationDestination(): Int = getInt(NAV_DEST_KEY, -1)

fun Context.startWithDestination(@IdRes dest: Int, modifyBundle: (Bundle) -> Unit = { }) {
    Bundle().also { bundle ->
        modifyBundle(bundle)
        // Runs after modifyBundle, so a caller's edits cannot overwrite the value under
        // NAV_DEST_KEY.
        bundle.putNavigationDestination(dest)
        Intent(this, AppActivity::class.java).apply { putExtras(bundle) }
            .let { startWithDefaultAnimation(it) }
    }
}
