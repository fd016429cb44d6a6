/*
 * Reads and writes category filters in a Bundle under fixed private keys; the put functions return
 * the same Bundle so calls can be chained.
 */
package pl.norririo.framework.guide.extensions

import android.os.Bundle
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

private const val CATEGORY_ID_KEY = "CATEGORY_ID"
private const val CATEGORY_TYPE_KEY = "CATEGORY_TYPE"

fun Bundle.putCategoryId(id: Int): Bundle = apply { putInt(CATEGORY_ID_KEY, id) }

/**
 * Returns null when the key is absent, so 0 stays a valid id rather than meaning missing.
 */
fun Bundle.getCategoryId(): Int? = if (containsKey(CATEGORY_ID_KEY)) getInt(CATEGORY_ID_KEY) else null

fun Bundle.putCategoryType(type: CategoryType): Bundle = apply { putString(CATEGORY_TYPE_KEY, type.name) }
