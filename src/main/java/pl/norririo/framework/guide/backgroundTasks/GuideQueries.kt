/*
 * Shared helpers for the background tasks and photo providers: one reads the first column of every
 * row as strings, the other looks up the storage folder for a file type.
 */
package pl.norririo.framework.guide.backgroundTasks

import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

internal fun queryStrings(sql: String, vararg args: String): List<String> =
    TreespotDatabaseManager.database.rawQuery(sql, args).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
    }

internal fun storageOf(type: FileType): File = TreespotApplication.fileSettings.getFileProvider(type)
