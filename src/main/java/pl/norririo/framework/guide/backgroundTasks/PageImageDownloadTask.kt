/*
 * Caches images embedded in item descriptions. It selects descriptions containing <img, pulls
 * every src value out with a regular expression and drops duplicates. Each image is stored under
 * the page image folder at a path derived from its URL.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.content.Context
import android.os.Bundle
import java.io.File
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType
import pl.norririo.framework.core_treespot_framework.backgroundTask.ServerDownloader
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType

class PageImageDownloadTask : BackgroundTask(PageImageTask(KEY, TaskType.LOADING_DATA)) {

    override suspend fun execute(context: Context, extras: Bundle) {
        queryStrings("SELECT description FROM item WHERE description LIKE ?", "%<img%")
            .flatMap { description -> IMAGE_SOURCE.findAll(description).map { it.groupValues[1] }.toList() }
            .distinct()
            .forEach { source ->
                val target = File(storageOf(FileType.PAGE_IMAGE), source.removePrefix(TreespotApplication.baseUrl).removePrefix("/"))
                if (!target.exists()) ServerDownloader.download(source, target)
            }
    }

    companion object {
        const val KEY = "page_images"
        /**
         * Captures only a double-quoted src value inside an img tag; single-quoted or unquoted src
         * attributes are not matched.
         */
        private val IMAGE_SOURCE = Regex("<img[^>]+src=\"([^\"]+)\"")

        /**
         * Task descriptor passed to the BackgroundTask constructor, registered under KEY with the
         * LOADING_DATA type.
         */
        class PageImageTask(key: String, type: TaskType) : ServiceTask(key, type)
    }
}
