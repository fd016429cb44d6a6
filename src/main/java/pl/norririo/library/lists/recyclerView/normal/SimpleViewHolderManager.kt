/*
 * A ViewHolderManager for single-type lists: viewType and the inflater are ignored, and every
 * holder comes from create.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

class SimpleViewHolderManager<T>(private val create: (parent: ViewGroup) -> BaseViewHolder<T>) : ViewHolderManager<T>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater) = create(parent)
}
