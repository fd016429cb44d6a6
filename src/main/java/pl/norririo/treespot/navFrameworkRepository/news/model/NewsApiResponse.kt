/*
 * News list network models; every property has a default, so absent fields get empty values.
 */
package pl.norririo.treespot.navFrameworkRepository.news.model

data class NewsApiResponse(val news: List<NewsApiModel> = emptyList())

data class NewsApiModel(val id: Int = 0, val title: String = "", val thumb: String = "", val date: String = "")

data class NewsMediaApiModel(val id: Int = 0)
