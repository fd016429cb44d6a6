/*
 * Retrofit calls for the news list and for article and item details, each returning the raw body.
 * The language path segment defaults to the current locale.
 */
package pl.norririo.treespot.navFrameworkRepository.news

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.language.LanguageManager
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface NewsApi {

    /**
     * The default is evaluated on each call, so a locale change applies to the next request.
     */
    @GET("{lang}/api/news")
    fun getNews(@Path("lang") lang: String = LanguageManager.currentLocale.toString()): Call<ResponseBody>

    @GET("{lang}/api/article/{id}")
    fun getArticleNewsDetail(@Path("id") id: Int?, @Path("lang") lang: String = LanguageManager.currentLocale.toString()): Call<ResponseBody>

    @GET("{lang}/api/item/{id}")
    fun getItemNewsDetail(@Path("id") id: Int?, @Path("lang") lang: String = LanguageManager.currentLocale.toString()): Call<ResponseBody>
}
