/*
 * Shows a searchable list of trips, with a bottom app bar that opens the drawer, search, a filter
 * screen and a map of the trips. When the view state is restored, the fragment observes the view
 * model's state and then asks it to load all trips. Each emitted state replaces the adapter's list
 * and toggles the empty-list label. Search text goes to the view model through the search facade.
 * The filter item, the map button and row clicks each navigate to another destination, and the
 * map's load policy is built from the view model's current modifiers.
 */
package pl.norririo.treespot.appGuide.trip.list.view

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
import pl.norririo.treespot.appGuide.trip.list.recyclerView.TripViewHolderManager
import pl.norririo.treespot.appGuide.trip.list.viewData.TripListViewState
import pl.norririo.treespot.appGuide.trip.viewModelStore.TripListStoreDelegate
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback
import pl.norririo.treespot.treespotCommon.list.ListFragment
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

/**
 * The base class supplies the inherited adapter; this class fills in its hooks for the view-holder
 * manager, the adapter, the recycler setup and row clicks.
 */
class TripListFragment : ListFragment<Trip>(R.layout.fragment_trip_list) {
    companion object {
        const val VIEW_NAME = "NORMAL_TRIP_LIST"
    }

    /**
     * Resolved through the store delegate with a dependency from Koin and keyed by VIEW_NAME.
     */
    private val tripListViewModel: TripListViewModel by TripListStoreDelegate(getKoin().get(), VIEW_NAME)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(this.loadColor(R.color.colorPrimary))

        LocationCacheLoader.loadIfNotCached()
        // The observer is tied to the view's lifecycle and is registered before loadAll, so the
        // state that loadAll produces reaches renderViewState.
        tripListViewModel.stateData.observeSkipNull(viewLifecycleOwner) { renderViewState(it) }
        tripListViewModel.loadAll()
        prepareBottomAppbar()
    }

    private fun prepareBottomAppbar() {
        val bottomAppBar = requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)
        val menu = bottomAppBar.menu

        val searchMenu = menu.findItem(R.id.app_bar_search)
        val filterMenu = menu.findItem(R.id.app_bar_filter)

        val searchView = searchMenu.actionView as SearchView
        // Each query reported by the facade goes straight to the view model's onQuery.
        val viewFacade = SearchViewFacade(searchView) { tripListViewModel.onQuery(it) }
        viewFacade.prepareSearchView(-1, -1, -1)

        filterMenu.setOnMenuItemClickListener {
            findNavController().navigate(R.id.action_navTripListFragment_to_tripModifiersListFragment)
            true
        }

        val fab = requireView().findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener { startMap() }

        // The drawer opens only when the hosting context implements DrawerMenuView; any other
        // context makes the click do nothing.
        bottomAppBar?.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        // Hides the map button while the search field is expanded and shows it again on collapse.
        // Returning true lets the expand or collapse go ahead.
        searchMenu.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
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

    /**
     * The map gets the modifiers the view model holds at click time, so later filter changes do
     * not affect a map that is already open.
     */
    private fun startMap() {
        val loadPolicy = CumulativeMapLoadPolicy.Trip(
            tripListViewModel.currentModifiers
        )
        val cumulativeMapPolicy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToTrips(dip(20), false),
            loadPolicy
        )
        findNavController().navigate(
            R.id.action_navTripListFragment_to_cumulative_map_feature,
            Bundle().putCumulativeMapPolicy(cumulativeMapPolicy)
        )
    }

    private fun renderViewState(viewState: TripListViewState) {
        // A new list copy is submitted on every state. The empty label is hidden for any non-empty
        // list, for example three trips, and shown for zero trips.
        adapter.submitList(viewState.trips.toMutableList())
        if (viewState.trips.isNotEmpty())
            requireView().findViewById<TextView>(R.id.empty_list).hideView()
        else
            requireView().findViewById<TextView>(R.id.empty_list).showView()
    }

    override fun prepareRecyclerView(adapter: DifferentialListAdapter<Trip>) {
        requireView().findViewById<RecyclerView>(R.id.list_recycler_view)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.list_recycler_view).adapter = adapter
    }

    override fun createAdapter(viewHolderManager: ViewHolderManager<Trip>): DifferentialListAdapter<Trip> {
        // Rows are diffed with NamedItemCallback, so the adapter can update only the rows that
        // changed.
        return DifferentialListAdapter(viewHolderManager, NamedItemCallback())
    }

    override fun createViewHolderManager(): TripViewHolderManager {
        return TripViewHolderManager()
    }

    /**
     * Only the trip id goes into the bundle for the detail screen. The keyboard is hidden before
     * navigating so one left open by search does not stay over the next screen.
     */
    override fun onRowClicked(row: Trip, viewType: Int, position: Int) {
        val bundle = Bundle()
            .putItemId(row.id)
        hideKeyboard()
        findNavController().navigate(R.id.action_navTripListFragment_to_trip_detail_feature, bundle)
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Uses the token of the focused view's window. Flags value 0 passes no extra hide options.
        imm.hideSoftInputFromWindow(
            activity?.currentFocus?.windowToken,
            0
        )
    }
}
