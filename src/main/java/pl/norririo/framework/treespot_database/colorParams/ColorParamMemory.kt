/*
 * Caches every colour parameter from color_param in memory after the first read.
 * TreespotDatabaseManager clears the cache when the database is replaced or reinitialised, so the
 * next read reloads from the current file.
 */
package pl.norririo.framework.treespot_database.colorParams

import android.graphics.Color
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

data class ColorValue(val firstColor: Int)

data class ColorParam(val id: Int, val colorValue: ColorValue)

object ColorParamMemory {
    private var cached: List<ColorParam>? = null

    val colorParams: List<ColorParam>
        @Synchronized get() = cached ?: load().also { cached = it }

    @Synchronized
    fun clear() {
        cached = null
    }

    private fun load() =
        TreespotDatabaseManager.database.rawQuery("SELECT id, first_color FROM color_param", null).use {
            // Each first_color text goes through Color.parseColor, e.g. #FF0000 becomes an ARGB
            // int; a value it cannot parse throws, and nothing is cached.
            generateSequence { if (it.moveToNext()) ColorParam(it.getInt(0), ColorValue(Color.parseColor(it.getString(1)))) else null }.toList()
        }
}
