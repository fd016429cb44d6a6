/*
 * A floating action button whose icon toggles between a filled and an empty favourites drawable.
 * The init block sets a circular background, the empty icon and a white tint, so a new button
 * looks "not in favourites" until renderInFavourites is called.
 */
package pl.norririo.treespot.appGuideUi.favourites

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import pl.norririo.library.view_utils_library.setTintColorResource
import pl.norririo.treespot.appGuideUi.R

class FavouritesView(context: Context, attrs: AttributeSet?) :
    FloatingActionButton(context, attrs) {

    init {
        setBackgroundResource(R.drawable.circle_button_background)
        setImageResource(R.drawable.ic_favourites_empty)
        setTintColorResource(R.color.white)
    }

    fun renderInFavourites() {
        setImageResource(R.drawable.ic_favourites)
    }

    fun renderNotInFavourites() {
        setImageResource(R.drawable.ic_favourites_empty)
    }
}
