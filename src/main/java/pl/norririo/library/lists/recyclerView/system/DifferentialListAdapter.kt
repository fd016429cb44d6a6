/*
 * A ListAdapter that hands view-type choice and holder creation to a ViewHolderManager and by
 * default diffs items by IdentifiableEntity identity. Rows bind through BaseViewHolder.bind. Each
 * holder gets one click listener, which reports the row's current item, its view type and its
 * position.
 */
package pl.norririo.library.lists.recyclerView.system

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class DifferentialListAdapter<T : IdentifiableEntity>(
    private val viewHolderManager: ViewHolderManager<T>,
    diffCallback: DiffUtil.ItemCallback<T> = IdentifiableItemCallback()
) : ListAdapter<T, BaseViewHolder<T>>(diffCallback) {

    var onRowClickListener: ((row: T, viewType: Int, position: Int) -> Unit)? = null

    override fun getItemViewType(position: Int) = viewHolderManager.getType(getItem(position), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val holder = viewHolderManager.createViewHolder(viewType, parent, LayoutInflater.from(parent.context))
        holder.itemView.setOnClickListener {
            // The position is read at click time, not when the holder is created, so a row moved
            // by a diff reports its current index; NO_POSITION, given while a row is being
            // removed, is ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onRowClickListener?.invoke(getItem(position), viewType, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = holder.bind(position, getItem(position))

    class IdentifiableItemCallback<T : IdentifiableEntity> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.equalsById(newItem)

        // Contents are compared with ==, so data classes compare field by field and other types
        // compare by reference.
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
