/*
 * Owns the single guide SQLite file: it opens the file lazily, builds it from the bundled script
 * on first run and replaces it from a downloaded script on update. Each rebuild writes a side file
 * ending in .new inside one transaction and copies user data from the old database through the
 * configured interferers. It then swaps the files and drops the cached connection and the colour
 * cache. initialize must run before any other member, since the configuration, file path and
 * memory all come from the initializator.
 */
package pl.norririo.framework.treespot_database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.updateService.UpdateFinishedGateway
import pl.norririo.framework.treespot_database.colorParams.ColorParamMemory
import pl.norririo.library.android_utils_library.removePolishSignsAndLowerCase

object TreespotDatabaseManager {
    const val SCRIPT_ASSET = "database/guide.sql"
    private const val DATABASE_NAME = "guide.db"

    private lateinit var initializator: DatabaseManagerInitializator
    lateinit var memory: TreespotDatabaseMemory
        private set

    /**
     * Only the first configuration is used; its version decides whether the installed file is
     * current.
     */
    private val configuration: DatabaseConfiguration get() = initializator.configurations.first()
    private val databaseFile: File get() = initializator.application.getDatabasePath(DATABASE_NAME)

    /**
     * Cached connection shared by all queries; set to null whenever the file is replaced, so the
     * next access opens the new file.
     */
    private var openDatabase: SQLiteDatabase? = null

    val database: SQLiteDatabase
        /**
         * Synchronized on the same object as replaceDatabase, so the file is never opened in the
         * middle of a swap.
         */
        @Synchronized get() = openDatabase ?: SQLiteDatabase.openDatabase(databaseFile.path, null, SQLiteDatabase.OPEN_READWRITE)
            .also { openDatabase = it }

    fun initialize(initializator: DatabaseManagerInitializator) {
        this.initializator = initializator
        memory = TreespotDatabaseMemory(initializator.application)
        // Drops any connection cached before, so the next access opens the file of the new
        // initializator.
        openDatabase = null
        ColorParamMemory.clear()
    }

    /**
     * True only when the file exists and the stored version is at least the configured one; e.g.
     * stored 3 with configured 4 causes a rebuild.
     */
    fun isDatabaseCreated() = databaseFile.exists() && memory.databaseVersion >= configuration.version

    suspend fun createDatabase() = withContext(Dispatchers.IO) {
        // Skips the rebuild when the file is already current, so calling this on every start does
        // no extra work.
        if (isDatabaseCreated()) return@withContext
        val script = initializator.application.assets.open(SCRIPT_ASSET).bufferedReader().use { it.readText() }
        replaceDatabase(script)
        // The version is saved only after replaceDatabase returns, so if the script fails the next
        // start tries again.
        memory.databaseVersion = configuration.version
    }

    suspend fun switchDatabase(downloaded: File, updateTime: Long) = withContext(Dispatchers.IO) {
        // The update time is written inside the same transaction as the script, into meta under
        // update_time, where TreespotDatabaseMemory.getUpdateTime reads it back; if the script
        // creates no such row, the update changes nothing.
        replaceDatabase(downloaded.readText()) { newDatabase ->
            newDatabase.update("meta", ContentValues().apply { put("value", updateTime.toString()) }, "key = ?", arrayOf("update_time"))
        }
        // Listeners are told only after the new file is in place.
        UpdateFinishedGateway.emit(UpdateFinishedGateway.ACTION_DATABASE_SWITCHED)
    }

    @Synchronized
    private fun replaceDatabase(script: String, prepare: (SQLiteDatabase) -> Unit = {}) {
        // Building next to the live file keeps the current database readable until the final swap.
        val newFile = File(databaseFile.path + ".new")
        // Removes any leftover side file from an earlier failed build, together with its journal
        // files.
        SQLiteDatabase.deleteDatabase(newFile)
        newFile.parentFile?.mkdirs()
        val newDatabase = SQLiteDatabase.openOrCreateDatabase(newFile, null)
        newDatabase.beginTransaction()
        try {
            // Statements run one by one because execSQL runs a single statement per call.
            splitStatements(script).forEach(newDatabase::execSQL)
            fillSearchNames(newDatabase)
            prepare(newDatabase)
            // Interferers copy data such as favourites from the current database, and only when a
            // file already exists; reading database here opens the old file if it is not already
            // open.
            if (databaseFile.exists()) configuration.interferers.forEach { it.interfere(database, newDatabase) }
            // If any step above throws, the transaction rolls back, the exception propagates and
            // the live file below is left untouched.
            newDatabase.setTransactionSuccessful()
        } finally {
            newDatabase.endTransaction()
            newDatabase.close()
        }
        // The old connection is closed before the file is deleted and renamed, and cleared so the
        // getter reopens the new file.
        openDatabase?.close()
        openDatabase = null
        SQLiteDatabase.deleteDatabase(databaseFile)
        newFile.renameTo(databaseFile)
        // Cached colour params came from the old file and would be stale.
        ColorParamMemory.clear()
    }

    private fun fillSearchNames(database: SQLiteDatabase) {
        // Fills search_name with each name lowercased and stripped of Polish diacritics, which is
        // the form ItemSqlBuilder.filterByName matches against.
        database.rawQuery("SELECT id, name FROM item", null).use { cursor ->
            while (cursor.moveToNext()) {
                database.execSQL(
                    "UPDATE item SET search_name = ? WHERE id = ?",
                    arrayOf<Any>(cursor.getString(1).removePolishSignsAndLowerCase(), cursor.getInt(0))
                )
            }
        }
    }

    /**
     * Splits at semicolons outside single-quoted strings and drops -- comments outside quotes up
     * to the line end. E.g. INSERT INTO t VALUES ('a;b'); -- x, a newline, then SELECT 1 gives two
     * statements, with the quoted semicolon kept in the first. An escaped '' toggles twice and
     * leaves the quote state unchanged. Empty pieces, as from ;;, are dropped.
     */
    internal fun splitStatements(script: String): List<String> {
        val statements = mutableListOf<String>()
        val current = StringBuilder()
        var inQuote = false
        var i = 0
        while (i < script.length) {
            val c = script[i]
            when {
                !inQuote && c == '-' && script.startsWith("--", i) -> {
                    // Jumps to the newline, which the next pass appends as ordinary text, or to
                    // the end when the comment is on the last line.
                    i = script.indexOf('\n', i).let { if (it < 0) script.length else it }
                    continue
                }
                !inQuote && c == ';' -> {
                    current.toString().trim().takeIf { it.isNotEmpty() }?.let(statements::add)
                    current.clear()
                }
                else -> {
                    if (c == '\'') inQuote = !inQuote
                    current.append(c)
                }
            }
            i++
        }
        // A last statement without a trailing semicolon is still kept.
        current.toString().trim().takeIf { it.isNotEmpty() }?.let(statements::add)
        return statements
    }
}
