/*
 * Results that turn into ArticleRowListViewState. ArticlesLoaded builds the next state from the
 * last one, setting success, clearing error and loading, and replacing the article list.
 */
package pl.norririo.treespot.appGuide.article.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRow

sealed class ArticleRowListViewResult : ViewResult<ArticleRowListViewState> {

    class ArticlesLoaded(private val articles: List<ArticleRow>) :
        ArticleRowListViewResult() {
        override fun toViewState(lastState: ArticleRowListViewState) = lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                articles = articles
        )
    }

}
