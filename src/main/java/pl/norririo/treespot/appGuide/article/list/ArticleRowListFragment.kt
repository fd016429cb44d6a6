/*
 * Shows a searchable list of guide articles and opens an atlas or detail screen when a row is
 * tapped. The view model is held by the articles navigation graph, not by this fragment. Once the
 * view state is restored, the fragment observes non-null states and pushes each article list into
 * the differential adapter, then asks for the tourist guide category. In the bottom app bar, the
 * search action forwards query text to the view model, and the navigation button opens the drawer
 * when the context is a DrawerMenuView.
 */
package pl.norririo.treespot.appGuide.article.list

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.article.list.recyclerView.ArticleRow
import pl.norririo.treespot.appGuide.article.list.viewData.ArticleRowListViewState
import pl.norririo.treespot.appGuide.base.SearchViewFacade
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.ProjectSettings
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.treespotCommon.list.ListFragment

class ArticleRowListFragment : ListFragment<ArticleRow>(R.layout.fragment_article_list) {

    // Shared across the articles navigation graph
    private val articleListViewModel: ArticleRowListViewModel by createViewModelLazy(
        ArticleRowListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_articles).viewModelStore },
        { KoinViewModelFactory }
    )

    companion object {
        const val VIEW_NAME = "NORMAL_ARTICLE_LIST"
    }

    /**
     * The keyboard is hidden before navigating so it does not stay open over the next screen.
     */
    override fun onRowClicked(row: ArticleRow, viewType: Int, position: Int) {
        hideKeyboard()
        // The animal check runs first, so a row flagged as both animal and nature opens the
        // animals atlas; a row with neither flag opens the detail screen with its own id.
        when {
            row.isAnimalCategory -> {
                val bundle = Bundle().putCategoryId(ProjectSettings.ANIMALS_CATEGORY_ID)
                findNavController().navigate(R.id.action_articleListFragment_to_feature_article_atlas, bundle)
            }

            row.isNatureCategory -> {
                val bundle = Bundle().putCategoryId(ProjectSettings.PLANTS_CATEGORY_ID)
                findNavController().navigate(R.id.action_articleListFragment_to_feature_article_atlas, bundle)
            }

            else -> {
                val bundle = Bundle().putItemId(row.id)
                findNavController().navigate(R.id.action_articleListFragment_to_feature_article_detail, bundle)
            }
        }
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the activity's currently focused view.
        imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    override fun createViewHolderManager(): ArticleRowViewHolderManager = ArticleRowViewHolderManager()

    override fun createAdapter(viewHolderManager: ViewHolderManager<ArticleRow>): DifferentialListAdapter<ArticleRow> = DifferentialListAdapter(viewHolderManager)

    override fun prepareRecyclerView(adapter: DifferentialListAdapter<ArticleRow>) {
        requireView().findViewById<RecyclerView>(R.id.article_list_recycler_view).let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    /**
     * Runs again each time the view is recreated, for example on return from the atlas or detail
     * screen, so the status bar styling, observer and load are set up once per view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.colorPrimary))

        // Bound to viewLifecycleOwner, so the observer is removed with the view and does not pile
        // up across recreations.
        articleListViewModel.stateData.observeSkipNull(viewLifecycleOwner) { viewState ->
            renderViewState(viewState)
        }
        // Triggers a load of the tourist guide category on every view restore, not only on first
        // display.
        articleListViewModel.loadWithCategoryId(ProjectSettings.TOURIST_GUIDE_ID)
    }

    private fun renderViewState(viewState: ArticleRowListViewState) {
        // Hands the adapter a new list copy of the articles rather than the state's own
        // collection.
        adapter.submitList(viewState.articles.toMutableList())
    }

    private fun prepareBottomAppbar() {
        val bottomAppBar = requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)
        val item = bottomAppBar.menu.findItem(R.id.app_bar_search)

        // Assumes the search menu item's action view is an androidx SearchView; any other view
        // type makes this cast throw.
        val searchView = item.actionView as SearchView
        SearchViewFacade(searchView) { queryText ->
            articleListViewModel.onQueryWithAtlas(queryText)
        }.prepareSearchView(-1, -1, -1)
        // The navigation button opens the drawer only when the hosting context implements
        // DrawerMenuView; otherwise a tap does nothing.
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)?.let { navigationBar ->
            navigationBar.setNavigationOnClickListener {
                (context as? DrawerMenuView)?.openMenu()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onViewStateRestored, so search is wired up before the first
        // state arrives.
        prepareBottomAppbar()
    }
}
