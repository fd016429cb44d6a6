/*
 * Maps a finished article load onto the list's view state; the result is applied to the previous
 * state rather than building a new one.
 */
package pl.norririo.treespot.appGuide.articles_atlas.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.place.Place

sealed class ArticleListViewResult : ViewResult<ArticleListViewState> {

    class ArticlesLoaded(private val articles: List<Place>) : ArticleListViewResult() {

        /**
         * Copying keeps any other field as it was, while loading and error are cleared, success is
         * set and the article list is replaced whole.
         */
        override fun toViewState(lastState: ArticleListViewState): ArticleListViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                articles = articles
            )
        }
    }
}
