/*
 * Creates the list rows for places: each row inflates row_article_atlas and wraps it in an
 * ArticleViewHolder, with one view type for every item.
 */
package pl.norririo.treespot.appGuide.articles_atlas

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.articles_atlas.recyclerView.ArticleViewHolder
import pl.norririo.treespot.guideCommon.place.Place

class ArticleViewHolderManager : ViewHolderManager<Place>() {

  override fun createViewHolder(
    viewType: Int,
    parent: ViewGroup,
    inflater: LayoutInflater
  ): BaseViewHolder<Place> {
    return inflater
      .inflate(R.layout.row_article_atlas, parent, false)
      .let(::ArticleViewHolder)
  }

  /**
   * Every item returns 0, so all rows share one layout.
   */
  override fun getType(item: Place, position: Int): Int = 0
}
