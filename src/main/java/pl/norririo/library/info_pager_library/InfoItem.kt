package pl.norririo.library.info_pager_library

import androidx.annotation.DrawableRes

/**
 * One row of a [VerticalInfoPager]; a row whose value is not valid is shown dimmed and takes no
 * clicks.
 */
data class InfoItem(
    @DrawableRes val icon: Int,
    val title: String,
    val value: String,
    val valueValid: Boolean,
    val onClick: () -> Unit
)
