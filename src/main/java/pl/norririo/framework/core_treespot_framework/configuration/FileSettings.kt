/*
 * Maps each FileType to a folder under the app files directory and creates the folder on each
 * call, so callers can write straight away.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.content.Context
import java.io.File
import pl.norririo.framework.core_treespot_framework.file.FileType

class FileSettings(private val context: Context) {
    fun getFileProvider(type: FileType): File = File(context.filesDir, type.dirName).apply { mkdirs() }
}
