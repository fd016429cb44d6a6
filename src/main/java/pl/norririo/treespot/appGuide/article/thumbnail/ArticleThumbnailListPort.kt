/*
 * Callbacks the thumbnail strip uses to have its parent open an article's detail or the full list.
 */
package pl.norririo.treespot.appGuide.article.thumbnail

import pl.norririo.treespot.guideCommon.item.ItemId

interface ArticleThumbnailListPort {

    fun startArticleDetail(itemId: ItemId, animals: Boolean, plants: Boolean)

    fun openArticles()

}
