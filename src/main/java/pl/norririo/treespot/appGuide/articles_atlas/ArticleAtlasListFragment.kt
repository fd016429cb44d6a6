/*
 * Shows the places of one category as a two-column grid, narrows them with a search field in the
 * bottom app bar and opens a detail screen when a row is tapped. Its view model is shared by every
 * destination of the article atlas navigation graph. Each time the view state is restored, the
 * fragment observes the view model's state and asks it to load by category id. Every state it
 * receives replaces the adapter's list.
 */
package pl.norririo.treespot.appGuide.articles_atlas

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.articles_atlas.viewData.ArticleListViewState
import pl.norririo.treespot.appGuide.base.SearchViewFacade
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.list.ListFragment

class ArticleAtlasListFragment : ListFragment<Place>(
	R.layout.fragment_article_list
) {

	// Scoped to the article atlas navigation graph
	private val articleListViewModel: ArticleAtlasListViewModel by createViewModelLazy(
		ArticleAtlasListViewModel::class,
		{
			// The view model store comes from the navigation graph's back stack entry, so the view
			// model lives as long as that graph does. Navigation throws if the graph is not on the
			// back stack.
			findNavController().getViewModelStoreOwner(R.id.feature_article_atlas).viewModelStore
		},
		{
			KoinViewModelFactory
		})


	override fun createViewHolderManager(): ArticleViewHolderManager = ArticleViewHolderManager()

	override fun createAdapter(viewHolderManager: ViewHolderManager<Place>): DifferentialListAdapter<Place> =
		DifferentialListAdapter(viewHolderManager)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		prepareBottomAppbar()
	}

	override fun onRowClicked(row: Place, viewType: Int, position: Int) {
		val args = Bundle().putItemId(
			itemId = row.id
		)
		// The keyboard is closed before navigating, so a keyboard opened for search does not stay
		// open over the detail screen.
		hideKeyboard()
		findNavController().navigate(R.id.action_articleAtlasListFragment2_to_feature_article_detail, args)
	}

	private fun hideKeyboard() {
		val imm: InputMethodManager =
			context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
	}

	override fun prepareRecyclerView(adapter: DifferentialListAdapter<Place>) {
		requireView().findViewById<RecyclerView>(R.id.article_list_recycler_view).apply {
			// Two columns per row.
			layoutManager = GridLayoutManager(requireContext(), 2)
		}
		(requireView().findViewById<RecyclerView>(R.id.article_list_recycler_view)).adapter = adapter
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		activity?.setWhiteStatusBarIcons()
		activity?.setStatusBarColor(loadColor(R.color.colorPrimary))
		// The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. It
		// is registered before the load call, so the state produced by that load reaches
		// renderViewState.
		articleListViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
		// A missing argument bundle or category id becomes -1.
		articleListViewModel.loadWithCategoryId(arguments?.getCategoryId() ?: -1)
	}

	private fun renderViewState(viewState: ArticleListViewState) {
		// toMutableList hands the adapter a new list instance, so the diff can compare it with the
		// previous list.
		adapter.submitList(viewState.articles.toMutableList())
	}

	private fun prepareBottomAppbar() {
		val navigation = requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)
		val searchMenuItem = navigation.menu.findItem(R.id.app_bar_search)
		val searchView = searchMenuItem
			.actionView as SearchView
		val searchViewFacade = SearchViewFacade(
			view = searchView,
			onQueryListener = { articleListViewModel.onQuery(it) })
		searchViewFacade.prepareSearchView(-1, -1, -1)

		val navBar = requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)
		navBar?.apply {
			// The drawer opens only when the host context implements DrawerMenuView. Otherwise the
			// click does nothing.
			setNavigationOnClickListener {
				(this@ArticleAtlasListFragment.context as? DrawerMenuView)?.openMenu()
			}
		}
	}
}
