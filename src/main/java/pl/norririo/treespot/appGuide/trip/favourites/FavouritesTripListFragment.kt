/*
 * Shows the favourite trips as a vertical list, or a message when there are none. Once the view
 * state is restored, it observes the shared trip list view model and asks it to load favourites.
 * Each emitted state switches between the list and the message, shows or hides the parent's map
 * button, and then submits the trips to the adapter. Tapping a row asks the parent to open that
 * trip's detail by id.
 */
package pl.norririo.treespot.appGuide.trip.favourites

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.getKoin
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.favourites.FavouritesPort
import pl.norririo.treespot.appGuide.trip.list.recyclerView.TripViewHolderManager
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel
import pl.norririo.treespot.appGuide.trip.list.viewData.TripListViewState
import pl.norririo.treespot.appGuide.trip.viewModelStore.TripListStoreDelegate
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.list.ListFragment

class FavouritesTripListFragment :
    ListFragment<Trip>(R.layout.fragment_fav_item_list) {

    /**
     * This is the port to the hosting side. It is used to open trip detail and to show or hide the
     * map button.
     */
    private val favouritesPort: FavouritesPort by ParentFragmentDelegate()

    companion object {
        const val VIEW_NAME = "FAVOURITES_TRIP_LIST"
    }

    // The view model is kept in the shared store under this view's name
    private val tripListViewModel: TripListViewModel by TripListStoreDelegate(getKoin().get(), VIEW_NAME)

    override fun createViewHolderManager(): TripViewHolderManager {
        return TripViewHolderManager()
    }

    override fun createAdapter(viewHolderManager: ViewHolderManager<Trip>): DifferentialListAdapter<Trip> {
        return DifferentialListAdapter(viewHolderManager)
    }

    /**
     * Only the trip id is passed on; viewType and position are not used.
     */
    override fun onRowClicked(row: Trip, viewType: Int, position: Int) {
        favouritesPort.startTripDetail(row.id)
    }

    override fun prepareRecyclerView(adapter: DifferentialListAdapter<Trip>) {
        requireView().findViewById<RecyclerView>(R.id.fav_item_recycler_view).run {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it ends with the view. It is registered
     * before loading is requested. Favourites are reloaded each time the view is recreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        tripListViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        tripListViewModel.loadFavourites()
        // The message text is set only here; renderViewState changes only its visibility.
        requireView().findViewById<TextView>(R.id.fav_empty_message).run {
            setText(R.string.msg_planer_info_trips)
        }
    }

    private fun renderViewState(viewState: TripListViewState) {
        // Empty state: the message is shown, and both the list and the map button are hidden.
        if (viewState.showEmpty) {
            requireView().findViewById<TextView>(R.id.fav_empty_message).showView()
            requireView().findViewById<RecyclerView>(R.id.fav_item_recycler_view).hideView()
            favouritesPort.hideMapButton()
        } else {
            requireView().findViewById<RecyclerView>(R.id.fav_item_recycler_view).showView()
            requireView().findViewById<TextView>(R.id.fav_empty_message).hideView()
            favouritesPort.showMapButton()
        }
        // toMutableList makes a new list, so the adapter gets its own instance for every state,
        // including an empty one.
        adapter.submitList(viewState.trips.toMutableList())
    }
}
