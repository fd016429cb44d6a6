/*
 * Fills one list row from a Place by finding the row's image and name views by id and passing
 * each, with the place, to loadItemImage and loadItemName.
 */
package pl.norririo.treespot.appGuide.articles_atlas.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.guideCommon.place.Place

class ArticleViewHolder(itemView: View) : BaseViewHolder<Place>(itemView) {
    /**
     * The position is unused, so the row depends only on the bound place.
     */
    override fun bind(position: Int, entity: Place) {
        loadItemImage(entity, itemView.findViewById<ImageView>(R.id.item_image))
        loadItemName(entity, itemView.findViewById<TextView>(R.id.item_name))
    }
}
