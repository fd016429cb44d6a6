/*
 * Holds what the article list shows; a fresh state is loading, with no articles, success or error.
 */
package pl.norririo.treespot.appGuide.articles_atlas.viewData

import pl.norririo.treespot.guideCommon.place.Place

data class ArticleListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val articles: List<Place> = emptyList()
)
