/*
 * A full news article: HTML description, photos, added and modified dates, and optional link and
 * author.
 */
package pl.norririo.treespot.guideCommon.news

import java.util.Date
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class NewsDetail(
    val id: ItemId,
    val title: String,
    val description: HtmlDescription,
    val photos: List<ItemMultimedia>,
    val dateAdd: Date,
    val dateModify: Date,
    val link: String?,
    val author: String?
)
