/*
 * RecyclerView for trips that creates and owns a diffing adapter using NamedItemCallback.
 * initialize must be called first: before it, onRowClickedListener and submitList do nothing
 * because the adapter is null. Calling initialize again replaces the adapter and drops any earlier
 * click listener and list.
 */
package pl.norririo.treespot.appGuideUi.tripList

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback

class TripList(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var listAdapter: DifferentialListAdapter<Trip>? = null

    fun initialize(
        initializedRecyclerViewManager: ViewHolderManager<Trip>,
        gravitySnapHelper: GravitySnapHelper? = null,
        spanCount: Int = 1
    ) {
        // With a snap helper the layout is horizontal and linear and spanCount is ignored.
        // Otherwise it is a vertical grid with spanCount columns, a single column by default.
        layoutManager = if (gravitySnapHelper != null) LinearLayoutManager(context, HORIZONTAL, false)
        else GridLayoutManager(context, spanCount)
        gravitySnapHelper?.attachToRecyclerView(this)
        // NamedItemCallback is passed to the adapter alongside the view holder manager.
        listAdapter = DifferentialListAdapter(initializedRecyclerViewManager, NamedItemCallback())
        adapter = listAdapter
    }

    fun onRowClickedListener(listener: (Trip) -> Unit) {
        // Only the trip is passed on; view type and position are dropped.
        listAdapter?.onRowClickListener = { row, _, _ -> listener(row) }
    }

    fun submitList(trips: List<Trip>) {
        // Ignored before initialize.
        listAdapter?.submitList(trips)
    }
}
