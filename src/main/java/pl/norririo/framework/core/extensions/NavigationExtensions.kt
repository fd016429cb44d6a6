/*
 * Helpers for opening screens: a bottom-sheet lookup, starting an activity with a fade, and
 * handing a route to Google Maps.
 */
package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun View.getBottomSheetBehavior(): BottomSheetBehavior<View> = BottomSheetBehavior.from(this)

fun Context.startWithDefaultAnimation(intent: Intent) {
    // A non-Activity context needs a new task to start an activity, and only an Activity can
    // override its transition.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

fun Context.startGoogleMapNavigation(origin: LatLng, destination: LatLng) {
    // The origin and destination go in as latitude,longitude pairs of a Google Maps directions
    // URL, which opens in whatever app handles ACTION_VIEW.
    val uri = Uri.parse(
        "https://www.google.com/maps/dir/?api=1" +
                "&origin=${origin.latitude},${origin.longitude}" +
                "&destination=${destination.latitude},${destination.longitude}"
    )
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}
