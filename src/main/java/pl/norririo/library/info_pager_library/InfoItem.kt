/*
 * A row for VerticalInfoPager; onClick fires only when valueValid is true.
 */
package pl.norririo.library.info_pager_library

import androidx.annotation.DrawableRes

data class InfoItem(
    @DrawableRes val icon: Int,
    val title: String,
    val value: String,
    val valueValid: Boolean,
    val onClick: () -> Unit
)
