/*
 * Fetches server text and files over one shared OkHttpClient with blocking calls, so callers must
 * stay off the main thread; relative paths resolve against the configured base URL.
 */
package pl.norririo.framework.core_treespot_framework.backgroundTask

import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

object ServerDownloader {
    private val client = OkHttpClient()

    /**
     * Paths that start with http, including https, are used as they are; /api/x becomes the base
     * URL followed by api/x.
     */
    fun url(path: String) = if (path.startsWith("http")) path else TreespotApplication.baseUrl + path.removePrefix("/")

    fun getString(path: String): String = request(path) { it.string() }

    fun download(path: String, target: File) {
        target.parentFile?.mkdirs()
        // The body is written to a .part file and renamed afterwards, so the target appears only
        // once the copy is complete.
        val temporary = File(target.path + ".part")
        request(path) { body -> temporary.outputStream().use { body.byteStream().copyTo(it) } }
        temporary.renameTo(target)
    }

    private fun <T> request(path: String, read: (ResponseBody) -> T): T =
        client.newCall(Request.Builder().url(url(path)).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${url(path)}")
            // The response is closed after read returns, so read must consume the body inside the
            // lambda; a non-2xx status throws an IOException first.
            read(response.body!!)
        }
}
