/*
 * Suspending lookups for the news list and for a single news detail by ID, fetched either as an
 * article or as an item.
 */
package pl.norririo.treespot.guideCommon.news.repository

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News
import pl.norririo.treespot.guideCommon.news.NewsDetail

interface NewsRepository {
    suspend fun getNews(): List<News>

    suspend fun getArticleNewsDetail(id: ItemId): NewsDetail

    suspend fun getItemNewsDetail(id:ItemId): NewsDetail
}
