/*
 * Binds an ArticleRow to one thumbnail in the horizontal strip, filling the image and name through
 * the same loadItemImage and loadItemName helpers as the standard list row.
 */
package pl.norririo.treespot.appGuide.article.thumbnail

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRow
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.applicationCoreUi.roundedImage.RoundedRectangleImage

/**
 * item_image must be a RoundedRectangleImage here.
 */
class ArticleThumbnailViewHolder(itemView: View) : BaseViewHolder<ArticleRow>(itemView) {

    override fun bind(position: Int, entity: ArticleRow) {
        with(itemView) {
            // The type argument casts the view, so a layout whose item_image is some other view
            // fails with ClassCastException when the row is bound.
            loadItemImage(entity, findViewById<RoundedRectangleImage>(R.id.item_image))
            loadItemName(entity, findViewById<TextView>(R.id.item_name))
        }
    }
}
