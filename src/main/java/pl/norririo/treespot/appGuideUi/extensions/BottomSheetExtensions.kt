/*
 * Shortcuts for hiding, collapsing and re-showing a bottom sheet.
 */
package pl.norririo.treespot.appGuideUi.extensions

import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.hideSheet() {
    // The sheet can only enter STATE_HIDDEN when hideable, so this is set first. It stays true
    // afterwards.
    isHideable = true
    state = BottomSheetBehavior.STATE_HIDDEN
}

fun BottomSheetBehavior<*>.collapseSheet() {
    state = BottomSheetBehavior.STATE_COLLAPSED
}

/**
 * Expanded or collapsed sheets are left as they are; only a hidden sheet is brought back to
 * collapsed.
 */
fun BottomSheetBehavior<*>.showIfHidden() {
    if (state == BottomSheetBehavior.STATE_HIDDEN) collapseSheet()
}
