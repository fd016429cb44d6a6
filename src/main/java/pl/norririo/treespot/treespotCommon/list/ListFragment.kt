/*
 * Base fragment for lists of identifiable entities. Once its view exists, it asks the subclass for
 * a view-holder manager, builds the adapter from it, routes row clicks to onRowClicked, and then
 * hands the adapter back to the subclass to attach to its list view.
 */
package pl.norririo.treespot.treespotCommon.list

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter

abstract class ListFragment<T : IdentifiableEntity>(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * Assigned in onViewCreated. Reading it before then throws, because it is lateinit.
     */
    protected lateinit var adapter: DifferentialListAdapter<T>

    abstract fun createViewHolderManager(): ViewHolderManager<T>

    abstract fun createAdapter(viewHolderManager: ViewHolderManager<T>): DifferentialListAdapter<T>

    abstract fun prepareRecyclerView(adapter: DifferentialListAdapter<T>)

    abstract fun onRowClicked(row: T, viewType: Int, position: Int)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = createAdapter(createViewHolderManager())
        // The click handler is set before prepareRecyclerView, so rows are clickable as soon as
        // the adapter is attached.
        adapter.onRowClickListener = ::onRowClicked
        prepareRecyclerView(adapter)
    }
}
