/*
 * Binds an ArticleRow to a standard list row, looking up item_image and item_name on every bind
 * and filling them through the shared loadItemImage and loadItemName helpers; the class is open
 * for subclassing.
 */
package pl.norririo.treespot.appGuide.article.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName

open class ArticleRowViewHolder(itemView: View) : BaseViewHolder<ArticleRow>(itemView) {

    override fun bind(position: Int, entity: ArticleRow) {
        // Scoping to itemView makes each findViewById search this row's view.
        with(itemView) {
            loadItemImage(entity, findViewById<ImageView>(R.id.item_image))
            loadItemName(entity, findViewById<TextView>(R.id.item_name))
        }
    }
}
