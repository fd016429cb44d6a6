/*
 * Binds a favourites toggle view to its model for one item. Taps ask the model to add or remove,
 * and each state from the model re-renders the view. Only a state that follows a tap reaches the
 * listener.
 */
package pl.norririo.treespot.appGuide.favourites.widget

import androidx.lifecycle.LifecycleOwner
import pl.norririo.treespot.appGuideUi.favourites.FavouritesView
import pl.norririo.treespot.guideCommon.item.ItemId

class FavouritesWidget(
    private val view: FavouritesView,
    private val model: FavouritesWidgetModel,
    private val itemId: ItemId,
    private val listener: FavouritesStateListener
) {
    private var isInFavourites = false
    private var changedByUser = false

    fun startListening(lifecycleOwner: LifecycleOwner) {
        view.setOnClickListener {
            changedByUser = true
            if (isInFavourites) model.removeFromFavourites(itemId) else model.addToFavourites(itemId)
        }
        model.viewStateData.observe(lifecycleOwner) {
            isInFavourites = it.isInFavourites
            if (isInFavourites) view.renderInFavourites() else view.renderNotInFavourites()
            // States that arrive without a tap re-render without notifying.
            if (changedByUser) {
                changedByUser = false
                if (isInFavourites) listener.onAdded(itemId) else listener.onRemoved(itemId)
            }
        }
        model.start(itemId)
    }
}
