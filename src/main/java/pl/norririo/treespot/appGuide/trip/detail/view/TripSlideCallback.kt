/*
 * Passes bottom sheet state changes to the listener given at construction as the raw state value,
 * and ignores slide offsets.
 */
package pl.norririo.treespot.appGuide.trip.detail.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TripSlideCallback(private val stateListener: (Int) -> Unit) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> stateListener(newState)
            // Settling and dragging are in-between states, so they are dropped; any other state,
            // listed or not, is forwarded.
            BottomSheetBehavior.STATE_SETTLING -> Unit
            BottomSheetBehavior.STATE_EXPANDED -> stateListener(newState)
            BottomSheetBehavior.STATE_COLLAPSED -> stateListener(newState)
            BottomSheetBehavior.STATE_DRAGGING -> Unit
            BottomSheetBehavior.STATE_HALF_EXPANDED -> stateListener(newState)
            else -> stateListener(newState)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
