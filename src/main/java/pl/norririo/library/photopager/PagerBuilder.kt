/*
 * Builds a PhotoPagerFragment whose placeholder and auto-scroll settings go into its arguments
 * under the fragment's keys; unset values stay 0, false and 0L.
 */
package pl.norririo.library.photopager

import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf

class PagerBuilder {
    @DrawableRes
    private var placeholder = 0
    private var autoScroll = false
    private var scrollInterval = 0L

    fun setPlaceholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }

    /**
     * The interval is used only when autoScroll is true and more than one photo is loaded.
     */
    fun setScrollable(autoScroll: Boolean, intervalMillis: Long) = apply {
        this.autoScroll = autoScroll
        this.scrollInterval = intervalMillis
    }

    fun build() = PhotoPagerFragment().apply {
        arguments = bundleOf(
            PhotoPagerFragment.PLACEHOLDER to placeholder,
            PhotoPagerFragment.AUTO_SCROLL to autoScroll,
            PhotoPagerFragment.SCROLL_INTERVAL to scrollInterval
        )
    }
}
