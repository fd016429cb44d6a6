package pl.norririo.treespot.appGuide.article.thumbnail

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRow
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.applicationCoreUi.roundedImage.RoundedRectangleImage
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

/**
 * item_image must be a RoundedRectangleImage here. The explicit holder receiver makes the helpers
 * run on this holder, not on the View that with supplies.
 */
class ArticleThumbnailViewHolder(itemView: View) : BaseViewHolder<ArticleRow>(itemView) {

    override fun bind(position: Int, entity: ArticleRow) {
        with(itemView) {
            this@ArticleThumbnailViewHolder.loadItemImage(entity as Photographed, findViewById<RoundedRectangleImage>(R.id.item_image))
            this@ArticleThumbnailViewHolder.loadItemName(entity as Named, findViewById<TextView>(R.id.item_name))
        }
    }
}
