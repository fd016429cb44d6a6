/*
 * RecyclerView for places that creates and owns its diffing adapter. initialize must be called
 * first: before it, onRowClickedListener and submitList do nothing because the adapter is null.
 * Calling initialize again replaces the adapter, which drops the click listener and the submitted
 * list.
 */
package pl.norririo.treespot.appGuideUi.placeList

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.treespot.guideCommon.place.Place

class PlaceList(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Null until initialize runs.
     */
    private var listAdapter: DifferentialListAdapter<Place>? = null

    fun initialize(
        initializedRecyclerViewManager: ViewHolderManager<Place>,
        gravitySnapHelper: GravitySnapHelper? = null,
        spanCount: Int = 1
    ) {
        // With a snap helper the layout is a horizontal linear one and spanCount is ignored.
        // Without one it is a vertical grid with spanCount columns, so the default of 1 gives a
        // single column.
        layoutManager = if (gravitySnapHelper != null) LinearLayoutManager(context, HORIZONTAL, false)
        else GridLayoutManager(context, spanCount)
        gravitySnapHelper?.attachToRecyclerView(this)
        listAdapter = DifferentialListAdapter(initializedRecyclerViewManager)
        adapter = listAdapter
    }

    fun onRowClickedListener(listener: (Place) -> Unit) {
        // Only the row is passed on; view type and position are dropped.
        listAdapter?.onRowClickListener = { row, _, _ -> listener(row) }
    }

    fun submitList(places: List<Place>) {
        // Ignored before initialize.
        listAdapter?.submitList(places)
    }
}
