package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Creates the view holders of a list: one view type per row layout.
 */
abstract class ViewHolderManager<T> {

    open fun getType(item: T, position: Int): Int = 0

    abstract fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T>
}
