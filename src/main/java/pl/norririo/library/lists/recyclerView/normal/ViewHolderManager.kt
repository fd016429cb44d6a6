/*
 * Supplies view types and holders to an adapter; getType defaults to 0 for single-type lists.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

abstract class ViewHolderManager<T> {

    open fun getType(item: T, position: Int): Int = 0

    abstract fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T>
}
