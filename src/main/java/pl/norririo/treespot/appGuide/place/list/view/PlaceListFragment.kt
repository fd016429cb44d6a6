/*
 * Shows the list of places and sends the user to detail, filter and map screens. The view model
 * comes from a shared PlaceViewModelStore under VIEW_NAME; once the view state is restored, the
 * fragment observes the model's state, asks it to load all places and renders each state into the
 * differential adapter and an empty-list label. Search text from the bottom app bar goes to the
 * model's onQuery, while the filter entries and the map button navigate away, the map taking a
 * policy built from the model's current modifiers.
 */
package pl.norririo.treespot.appGuide.place.list.view

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.android.ext.android.getKoin
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.SearchViewFacade
import pl.norririo.treespot.appGuide.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.appGuide.place.list.viewData.PlaceListViewState
import pl.norririo.treespot.appGuide.place.viewModelStore.PlaceListStoreDelegate
import pl.norririo.treespot.appGuide.place.viewModelStore.PlaceViewModelStore
import pl.norririo.treespot.appGuideUi.listFilter.ListFilterView
import pl.norririo.treespot.appGuideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback
import pl.norririo.treespot.treespotCommon.list.ListFragment
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class PlaceListFragment : ListFragment<Place>(R.layout.fragment_list) {

    companion object {
        /**
         * Key under which the store hands out this screen's view model.
         */
        const val VIEW_NAME = "NORMAL_PLACE_LIST"
    }

    override fun createViewHolderManager() = PlaceViewHolderManager()
    override fun createAdapter(viewHolderManager: ViewHolderManager<Place>): DifferentialListAdapter<Place> {
        return DifferentialListAdapter(viewHolderManager, NamedItemCallback())
    }

    /**
     * Reads go through PlaceListStoreDelegate, given the store fetched from Koin when the fragment
     * is constructed and VIEW_NAME as key.
     */
    private val placeListViewModel: PlaceListViewModel by PlaceListStoreDelegate(getKoin().get<PlaceViewModelStore>(), VIEW_NAME)

    /**
     * The clicked place's id is the only argument for the detail screen; the keyboard is closed
     * first so it does not stay open over the next screen.
     */
    override fun onRowClicked(row: Place, @Suppress("UNUSED_PARAMETER") viewType: Int, @Suppress("UNUSED_PARAMETER") position: Int) {
        val arguments = Bundle().putItemId(row.id)
        hideKeyboard()
        findNavController().navigate(R.id.action_navPlaceListFragment_to_place_detail_feature, arguments)
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of whichever view has focus in the activity.
        imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into options-menu callbacks.
        setHasOptionsMenu(true)
    }

    /**
     * Rows are laid out in a single column by a LinearLayoutManager.
     */
    override fun prepareRecyclerView(adapter: DifferentialListAdapter<Place>) = with(requireView().findViewById<RecyclerView>(R.id.list_recycler_view)) {
        layoutManager = LinearLayoutManager(requireContext())
        setAdapter(adapter)
    }

    /**
     * Listeners and observers are set up here, so they are attached again each time the view is
     * recreated; observers use viewLifecycleOwner, so they follow the view's lifetime rather than
     * the fragment's.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.colorPrimary))
        // Row holders read only the cached device location for distances, so the cache is filled
        // here if it is empty, before rows are loaded.
        LocationCacheLoader.loadIfNotCached()
        placeListViewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            renderViewState(it)
        }
        // Called after the observer is registered, so the state this load produces reaches
        // renderViewState.
        placeListViewModel.loadAll()
        // The toolbar filter view and the bottom bar's filter item open the same modifiers screen.
        requireView().findViewById<ListFilterView>(R.id.toolbar_list_filter_view).setOnOpenFilterClick {
            findNavController().navigate(R.id.action_navPlaceListFragment_to_placeModifiersListFragment)
        }
        prepareBottomAppbar()
        // Keeps the toolbar filter view in step with the model's modifiers for as long as the view
        // lifecycle lasts.
        ListFilterWidget(requireView().findViewById<ListFilterView>(R.id.toolbar_list_filter_view), placeListViewModel.itemModifierData).startListening(viewLifecycleOwner)
    }

    private fun prepareBottomAppbar() {
        val searchMenu = requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).menu
        val searchItem = searchMenu.findItem(R.id.app_bar_search)
        val filterItem = searchMenu.findItem(R.id.app_bar_filter)
        val searchView = searchItem.actionView as SearchView

        // Each query from the search view is passed straight to the view model; the three -1
        // arguments are passed as they stand.
        SearchViewFacade(searchView) {
            placeListViewModel.onQuery(it)
        }.prepareSearchView(-1, -1, -1)

        filterItem.setOnMenuItemClickListener {
            findNavController().navigate(R.id.action_navPlaceListFragment_to_placeModifiersListFragment)
            true
        }

        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            startMap()
        }
        // The navigation icon opens the drawer only when the host context implements
        // DrawerMenuView; otherwise the click does nothing.
        requireView().findViewById<BottomAppBar?>(R.id.bottom_app_bar)?.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        // The map button is hidden while the search field is expanded and shown again on collapse;
        // returning true lets the expand and collapse go ahead.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                requireView().findViewById<FloatingActionButton>(R.id.fab).hide()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                requireView().findViewById<FloatingActionButton>(R.id.fab).show()
                return true
            }

        })
    }

    private fun startMap() {
        // The map loads places with the same modifiers as the list, so both use one filter.
        val loadPolicy = CumulativeMapLoadPolicy.Places(placeListViewModel.currentModifiers)
        // Zooms to the places with a padding of 20 dp converted to pixels; the other two arguments
        // are passed as given.
        val animatePolicy = CumulativeMapAnimatePolicy.ToPlaces(dip(20), 15.0, false)

        val policy = CumulativeMapPolicy(animatePolicy, loadPolicy)
        // The combined policy is written into a new Bundle that becomes the map screen's
        // arguments.
        findNavController().navigate(R.id.action_navPlaceListFragment_to_cumulative_map_feature, policy.putCumulativeMapPolicy(Bundle()))
    }


    private fun renderViewState(viewState: PlaceListViewState) {
        // A new mutable copy of the places is submitted on each render rather than the state's own
        // list.
        adapter.submitList(viewState.places.toMutableList())
        // The empty-list label is shown only when there are no places.
        if (viewState.places.isNotEmpty()) requireView().findViewById<TextView>(R.id.empty_list).hideView()
        else requireView().findViewById<TextView>(R.id.empty_list).showView()
    }
}
