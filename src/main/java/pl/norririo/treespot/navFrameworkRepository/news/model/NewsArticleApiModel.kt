/*
 * One news article as received; every field defaults, so missing fields read as empty.
 */
package pl.norririo.treespot.navFrameworkRepository.news.model

data class NewsArticleApiModel(
    val id: Int = 0,
    val title: String = "",
    val content: String = "",
    val media: List<NewsMediaApiModel> = emptyList(),
    val date_add: String = "",
    val date_modify: String = ""
)
