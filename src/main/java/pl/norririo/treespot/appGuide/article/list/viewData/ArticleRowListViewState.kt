/*
 * Immutable screen state for the article list. A fresh state starts as loading, with no articles.
 */
package pl.norririo.treespot.appGuide.article.list.viewData

import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRow

data class ArticleRowListViewState(
        val showSuccess: Boolean = false,
        val showError: Boolean = false,
        val showLoading: Boolean = true,
        val articles: List<ArticleRow> = emptyList()
)
