/*
 * One news list entry: id, title, thumbnail, date and optional link.
 */
package pl.norririo.treespot.guideCommon.news

import java.util.Date
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.ItemId

data class News(
    val id: ItemId,
    val title: String,
    val thumb: Photo,
    val date: Date,
    val link: String?
)
