/*
 * A named news item with description and media; all fields default to empty.
 */
package pl.norririo.treespot.navFrameworkRepository.news.model

data class NewsItemApiModel(
    val id: Int = 0,
    val name: String = "",
    val description: String = "",
    val media: List<NewsMediaApiModel> = emptyList(),
    val date_add: String = "",
    val date_modify: String = ""
)
