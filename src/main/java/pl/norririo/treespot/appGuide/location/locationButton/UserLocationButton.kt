/*
 * An image button that shows the location state: a compass icon for FOLLOW_ROTATION and a
 * my-location icon otherwise, tinted grey, light grey or the primary colour.
 */
package pl.norririo.treespot.appGuide.location.locationButton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import pl.norririo.treespot.appGuide.R

class UserLocationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        contentDescription = context.getString(R.string.location_on_map)
        // Called in init so the button looks NORMAL before any state arrives.
        setState(UserLocationButtonState.NORMAL)
    }

    fun setState(state: UserLocationButtonState) {
        setImageResource(
            if (state == UserLocationButtonState.FOLLOW_ROTATION) android.R.drawable.ic_menu_compass
            else android.R.drawable.ic_menu_mylocation
        )
        // Both follow states fall through to else and get the primary colour.
        imageTintList = ColorStateList.valueOf(
            when (state) {
                UserLocationButtonState.NORMAL -> ContextCompat.getColor(context, R.color.grey)
                UserLocationButtonState.DISABLED -> Color.LTGRAY
                else -> ContextCompat.getColor(context, R.color.colorPrimary)
            }
        )
    }
}
