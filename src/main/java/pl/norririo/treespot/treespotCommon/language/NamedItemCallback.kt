/*
 * Diff callback for list items that have both an id and a name. Items are the same when their ids
 * match. Contents are the same only when the names match and full equality also holds.
 */
package pl.norririo.treespot.treespotCommon.language

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Named

class NamedItemCallback<T> : DiffUtil.ItemCallback<T>() where T : IdentifiableEntity, T : Named {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.equalsById(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem.name == newItem.name && oldItem == newItem
}
