/*
 * Stores an item id under ITEM_ID_KEY and returns the same Bundle for chaining.
 */
package pl.norririo.framework.core_treespot_framework.extensions

import android.os.Bundle
import pl.norririo.treespot.guideCommon.item.ITEM_ID_KEY

fun Bundle.putItemId(id: Int): Bundle = apply { putInt(ITEM_ID_KEY, id) }
