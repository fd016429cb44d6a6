/*
 * Implements NewsRepository on top of the Retrofit NewsApi. Each method runs its call
 * synchronously on the IO dispatcher and parses the body string with a new Moshi adapter into an
 * API model. It then converts that model into the domain News or NewsDetail types. No state is
 * kept between calls.
 */
package pl.norririo.treespot.navFrameworkRepository.news

import com.squareup.moshi.Moshi
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.extensions.toTreespotDate
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.guideCommon.news.News
import pl.norririo.treespot.guideCommon.news.NewsDetail
import pl.norririo.treespot.guideCommon.news.repository.NewsRepository
import pl.norririo.treespot.navFrameworkRepository.news.model.NewsApiResponse
import pl.norririo.treespot.navFrameworkRepository.news.model.NewsArticleApiModel
import pl.norririo.treespot.navFrameworkRepository.news.model.NewsItemApiModel
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

internal class NewsBridgeRepository(private val api: NewsApi) : NewsRepository {

    override suspend fun getNews(): List<News> = withContext(DispatcherProvider.IO) {
        // A response without a body, such as an unsuccessful one, throws here; JSON that parses to
        // null throws at the !! after fromJson.
        val apiJson = api.getNews().execute().body()!!.string()
        Moshi.Builder().build().adapter(NewsApiResponse::class.java)
                .fromJson(apiJson)!!.news.map { News(ItemId(it.id), it.title, Photo.Url(it.thumb), it.date.toTreespotDate(), null) }
    }

    override suspend fun getArticleNewsDetail(id: ItemId): NewsDetail = withContext(DispatcherProvider.IO) {
        val apiJson = api.getArticleNewsDetail(id.rawValue).execute().body()!!.string()
        val apiModel = Moshi.Builder().build().adapter(NewsArticleApiModel::class.java)
                .fromJson(apiJson)!!
        // Each media entry keeps only its ID, and the other Image fields are filled with blank
        // strings and null.
        val photos = apiModel.media.map { ItemMultimedia.ScaledPhoto.Image(MultimediaId(it.id), "", "", "", null) }
        NewsDetail(ItemId(apiModel.id), apiModel.title, HtmlDescription(apiModel.content),
                photos, apiModel.date_add.toTreespotDate(), apiModel.date_modify.toTreespotDate(), null, null)

    }

    override suspend fun getItemNewsDetail(id: ItemId): NewsDetail = withContext(DispatcherProvider.IO) {
        val apiJson = api.getItemNewsDetail(id.rawValue).execute().body()!!.string()
        val apiModel = Moshi.Builder().build().adapter(NewsItemApiModel::class.java)
                .fromJson(apiJson)!!
        val photos = apiModel.media.map { ItemMultimedia.ScaledPhoto.Image(MultimediaId(it.id), "", "", "", null) }
        // The conversion matches the article variant, except that the title and HTML text come
        // from name and description instead of title and content.
        NewsDetail(ItemId(apiModel.id), apiModel.name, HtmlDescription(apiModel.description),
                photos, apiModel.date_add.toTreespotDate(), apiModel.date_modify.toTreespotDate(), null, null)
    }
}
