/*
 * Loads an image into an ImageView from a drawable resource or a URL. URL loads check a shared LRU
 * cache first, then decode on a three-thread daemon pool and return to the main thread. The view's
 * tag records the URL it should show, so results for a reused view are dropped, and a failed
 * download leaves the placeholder.
 */
package pl.norririo.library.photo_utils_library

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.net.URL
import java.util.concurrent.Executors

sealed class Photo {

    abstract fun load(imageView: ImageView, @DrawableRes placeholder: Int = 0)

    data class Resource(@DrawableRes val resId: Int) : Photo() {
        override fun load(imageView: ImageView, placeholder: Int) {
            // Clearing the tag makes a pending URL load skip this view.
            imageView.tag = null
            imageView.setImageResource(resId)
        }
    }

    data class Url(val url: String) : Photo() {
        override fun load(imageView: ImageView, placeholder: Int) {
            imageView.tag = url
            val cached = cache.get(url)
            if (cached != null) {
                imageView.setImageBitmap(cached)
                return
            }
            // 0 means no placeholder, so the old image is cleared instead.
            if (placeholder != 0) imageView.setImageResource(placeholder) else imageView.setImageDrawable(null)
            executor.execute {
                val bitmap = try {
                    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    null
                }
                mainHandler.post {
                    // Cached even when the view has moved on, so the next load of this URL is
                    // served from the cache.
                    if (bitmap != null) cache.put(url, bitmap)
                    if (bitmap != null && imageView.tag == url) imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    private companion object {
        /**
         * Sizes count bitmap bytes, so up to 16 MiB are held.
         */
        val cache = object : LruCache<String, Bitmap>(16 * 1024 * 1024) {
            override fun sizeOf(key: String, value: Bitmap) = value.byteCount
        }
        val executor = Executors.newFixedThreadPool(3) { Thread(it).apply { isDaemon = true } }
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
