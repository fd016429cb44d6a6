/*
 * Typed item id, with Bundle helpers that store its raw int under ITEM_ID.
 */
package pl.norririo.treespot.guideCommon.item

import android.os.Bundle
import java.io.Serializable

data class ItemId(val rawValue: Int) : Serializable

const val ITEM_ID_KEY = "ITEM_ID"

/**
 * Null when the key is absent, so a stored 0 still reads back.
 */
fun Bundle.getItemId(): ItemId? =
    if (containsKey(ITEM_ID_KEY)) ItemId(getInt(ITEM_ID_KEY)) else null

fun Bundle.putItemId(itemId: ItemId): Bundle = apply { putInt(ITEM_ID_KEY, itemId.rawValue) }
