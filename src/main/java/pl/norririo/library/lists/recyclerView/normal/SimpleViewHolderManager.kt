package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A single view type, its holder made from the parent by [create].
 */
class SimpleViewHolderManager<T>(private val create: (parent: ViewGroup) -> BaseViewHolder<T>) : ViewHolderManager<T>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater) = create(parent)
}
