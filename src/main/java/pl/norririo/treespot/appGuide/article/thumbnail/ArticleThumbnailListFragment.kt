/*
 * Shows articles as a horizontal strip of thumbnails that snap to the start edge, placed inside a
 * parent screen. Its ListFragment overrides supply the view holder manager, the adapter and the
 * recycler setup. Once view state is restored, it observes the shared ArticleRowListViewModel,
 * asks for tourist-guide articles and pushes each state's list into the DifferentialListAdapter.
 * Clicks on a row or on the label are passed to the parent through ArticleThumbnailListPort.
 */
package pl.norririo.treespot.appGuide.article.thumbnail

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.list.ArticleRowListViewModel
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRow
import pl.norririo.treespot.appGuide.article.list.viewData.ArticleRowListViewState
import pl.norririo.treespot.application_core.ProjectSettings
import pl.norririo.treespot.treespotCommon.list.ListFragment

class ArticleThumbnailListFragment : ListFragment<ArticleRow>(R.layout.fragment_article_thumbnail_list) {

    /**
     * Navigation callbacks come from the parent fragment via ParentFragmentDelegate.
     */
    private val articleThumbnailListPort: ArticleThumbnailListPort by ParentFragmentDelegate()
    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so other fragments of the same
     * activity share this state.
     */
    private val articleListViewModel: ArticleRowListViewModel by sharedViewModel()


    /**
     * Passes the row's two category flags so the parent can pick the detail view; the port calls
     * them animals and plants.
     */
    override fun onRowClicked(row: ArticleRow, viewType: Int, position: Int) {
        articleThumbnailListPort.startArticleDetail(row.id, row.isAnimalCategory, row.isNatureCategory)
    }

    override fun createViewHolderManager(): ViewHolderManager<ArticleRow> = SimpleViewHolderManager {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        layoutInflater.inflate(R.layout.row_thumbnail_article, it, false).let(::ArticleThumbnailViewHolder)
    }

    override fun createAdapter(viewHolderManager: ViewHolderManager<ArticleRow>) = DifferentialListAdapter(viewHolderManager)

    override fun prepareRecyclerView(adapter:DifferentialListAdapter<ArticleRow>){
        // Horizontal and not reversed, so thumbnails run from the start edge.
        requireView().findViewById<RecyclerView>(R.id.article_list_recycler_view).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        GravitySnapHelper(Gravity.START).attachToRecyclerView(requireView().findViewById(R.id.article_list_recycler_view))
        requireView().findViewById<RecyclerView>(R.id.article_list_recycler_view).adapter = adapter
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        requireView().findViewById<TextView>(R.id.article_thumbnail_label).onClick {
            articleThumbnailListPort.openArticles()
        }
        articleListViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // The request is repeated each time this runs, and its results arrive through the observer
        // above.
        articleListViewModel.loadWithCategoryId(ProjectSettings.TOURIST_GUIDE_ID)
    }

    private fun renderViewState(viewState: ArticleRowListViewState) {
        // toMutableList gives the adapter a new list instance for every state rather than the
        // state's own list.
        adapter.submitList(viewState.articles.toMutableList())
    }

    companion object {

        const val VIEW_NAME = "NORMAL_ARTICLE_LIST"

    }

}
