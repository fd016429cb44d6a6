/*
 * Shows trips in a horizontal carousel that snaps to the start edge, and forwards row clicks to a
 * port supplied through the parent fragment. The list view model comes from the shared trip view
 * model store under the key RECOMMENDED_TRIP_LIST, so every holder of that key works with the same
 * instance. On view creation the fragment observes stateData and submits the trips of each
 * non-null state to the diffing adapter. It then asks the view model to load trips with a weight
 * sort, wrapped in executeOnce keyed by the same view name.
 */
package pl.norririo.treespot.appGuide.trip.recommended

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import org.koin.android.ext.android.getKoin
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel
import pl.norririo.treespot.appGuide.trip.recommended.recyclerView.ThumbnailTripViewHolderManager
import pl.norririo.treespot.appGuide.trip.viewModelStore.TripListStoreDelegate
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.list.ListFragment

class RecommendedTripListFragment : ListFragment<Trip>(R.layout.fragment_recommended_list) {

    /**
     * Receives row clicks, supplied by ParentFragmentDelegate.
     */
    private val port: RecommendedTripListPort by ParentFragmentDelegate()
    /**
     * Each read goes through getListViewModel on the Koin-provided store. That creates the view
     * model on first access for VIEW_NAME and returns the cached instance afterwards.
     */
    private val viewModel: TripListViewModel by TripListStoreDelegate(getKoin().get(), VIEW_NAME)

    override fun createViewHolderManager() = ThumbnailTripViewHolderManager()

    override fun createAdapter(viewHolderManager: ViewHolderManager<Trip>) = DifferentialListAdapter(viewHolderManager)

    override fun prepareRecyclerView(adapter: DifferentialListAdapter<Trip>) {
        requireView().findViewById<RecyclerView>(R.id.recommended_recycler_view).let {
            // Horizontal, non-reversed layout. GravitySnapHelper with START snaps the nearest item
            // to the start edge after scrolling stops.
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            GravitySnapHelper(Gravity.START).attachToRecyclerView(it)
            it.adapter = adapter
        }
    }

    /**
     * Only the trip id is passed on; viewType and position are ignored.
     */
    override fun onRowClicked(row: Trip, viewType: Int, position: Int) = port.navigateToTripDetail(row.id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.recommended_label).setText(R.string.recommended_trips)
        // Null states are skipped. Each state's trips are copied into a new mutable list before
        // being handed to the adapter for diffing.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { adapter.submitList(it.trips.toMutableList()) }
        // Loads with a single weight sort modifier, inside executeOnce keyed by VIEW_NAME.
        viewModel.executeOnce(VIEW_NAME) { viewModel.loadWithModifiers(ItemModifier.Sort.Weight(false)) }
    }

    companion object {
        const val VIEW_NAME = "RECOMMENDED_TRIP_LIST"
    }
}
