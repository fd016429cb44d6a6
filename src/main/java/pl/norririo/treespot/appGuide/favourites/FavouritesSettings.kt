/*
 * Defines the two favourite categories, each with a tab title and its own empty-list message, plus
 * the ordered list the fragment uses to build tabs.
 */
package pl.norririo.treespot.appGuide.favourites

import android.content.Context
import androidx.annotation.StringRes
import pl.norririo.treespot.appGuide.R

object FavouritesSettings {
    enum class FavouriteType(@StringRes val titleRes: Int) {
        PLACE(R.string.places),
        TRIP(R.string.routes);

        fun getTitle(context:Context) = context.getString(titleRes)

        fun getEmptyMessage(context: Context) = when (this) {
            PLACE -> context.getString(R.string.msg_favourites_info_places)
            TRIP -> context.getString(R.string.msg_favourites_info_trips)
        }
    }

    /**
     * The order fixes tab positions: PLACE is 0 and TRIP is 1.
     */
    val types: List<FavouriteType> = listOf(FavouriteType.PLACE, FavouriteType.TRIP)
}
