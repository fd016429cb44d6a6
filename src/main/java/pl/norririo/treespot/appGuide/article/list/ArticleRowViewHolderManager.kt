/*
 * Creates the view holders for ArticleRow items: each item reports view type 0, and each holder
 * wraps an inflated row_article layout.
 */
package pl.norririo.treespot.appGuide.article.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRow
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRowViewHolder

class ArticleRowViewHolderManager : ViewHolderManager<ArticleRow>() {
    override fun getType(item: ArticleRow, position: Int) = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<ArticleRow> {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return ArticleRowViewHolder(inflater.inflate(R.layout.row_article, parent, false))
    }


}
