/*
 * A horizontal, start-snapping strip of recommended places. It gets its PlaceListViewModel through
 * PlaceListStoreDelegate under VIEW_NAME and submits each state's places to a
 * DifferentialListAdapter. A tap on a row goes to the parent fragment's port. The first load runs
 * only once per view model key, so a recreated view shows the places already loaded.
 */
package pl.norririo.treespot.appGuide.place.recommended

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
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel
import pl.norririo.treespot.appGuide.place.recommended.recyclerView.ThumbnailPlaceViewHolderManager
import pl.norririo.treespot.appGuide.place.viewModelStore.PlaceListStoreDelegate
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.list.ListFragment

class RecommendedPlaceListFragment : ListFragment<Place>(R.layout.fragment_recommended_list) {

    /**
     * Taken from the parent fragment through ParentFragmentDelegate, so this fragment must sit
     * inside a parent that provides the port.
     */
    private val port: RecommendedPlaceListPort by ParentFragmentDelegate()
    /**
     * Resolved from Koin and keyed by VIEW_NAME, so the key ties the view model to this list.
     */
    private val viewModel: PlaceListViewModel by PlaceListStoreDelegate(getKoin().get(), VIEW_NAME)

    override fun createViewHolderManager() = ThumbnailPlaceViewHolderManager()

    override fun createAdapter(viewHolderManager: ViewHolderManager<Place>) = DifferentialListAdapter(viewHolderManager)

    override fun prepareRecyclerView(adapter: DifferentialListAdapter<Place>) {
        requireView().findViewById<RecyclerView>(R.id.recommended_recycler_view).let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Snaps the nearest item to the start edge after a fling.
            GravitySnapHelper(Gravity.START).attachToRecyclerView(it)
            it.adapter = adapter
        }
    }

    override fun onRowClicked(row: Place, viewType: Int, position: Int) = port.navigateToPlaceDetail(row.id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.recommended_label).setText(R.string.recommended_places)
        // Each state gives the adapter a new list copy.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { adapter.submitList(it.places.toMutableList()) }
        // Guarded by VIEW_NAME, so the weight-sorted load runs once even when the view is created
        // again.
        viewModel.executeOnce(VIEW_NAME) { viewModel.loadWithModifiers(ItemModifier.Sort.Weight(false)) }
    }

    companion object {
        /**
         * Key used both for the view model lookup and for the executeOnce guard.
         */
        const val VIEW_NAME = "RECOMMENDED_PLACE_LIST"
    }
}
