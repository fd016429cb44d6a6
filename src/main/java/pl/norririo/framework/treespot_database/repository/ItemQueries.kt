/*
 * Shared query and row-mapping helpers for the database repositories. query runs a RawSql on the
 * shared connection and maps every row. The cursor extensions read columns by name and build
 * Place, Trip and Event values from an item row, so that row must contain every column the mapper
 * reads.
 */
package pl.norririo.framework.treespot_database.repository

import android.database.Cursor
import pl.norririo.framework.guide.extensions.toTreespotDate
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.latlngalt.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * The cursor is closed once all rows are mapped, even if map throws; a null from map would end the
 * list early, because generateSequence stops at null.
 */
internal fun <T> query(sql: RawSql, map: (Cursor) -> T): List<T> =
    TreespotDatabaseManager.database.rawQuery(sql.sql, sql.stringArgs).use { cursor ->
        generateSequence { if (cursor.moveToNext()) map(cursor) else null }.toList()
    }

/**
 * NULL text becomes an empty string; a column missing from the result throws.
 */
internal fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""
internal fun Cursor.stringOrNull(column: String): String? = getString(getColumnIndexOrThrow(column))
internal fun Cursor.int(column: String) = getInt(getColumnIndexOrThrow(column))
/**
 * Builds the position from lat and lng only.
 */
private fun Cursor.position() =
    BaseLatLngAlt(getDouble(getColumnIndexOrThrow("lat")), getDouble(getColumnIndexOrThrow("lng")))

internal fun Cursor.toPlace() = Place(
    ItemId(int("id")), position(), string("name"), int("category_id"), int("weight"),
    string("city"), string("address"), string("postal_code"), stringOrNull("thumb")
)

/**
 * Distance and duration are read as ints and widened to Long for the Meter and Second wrappers.
 */
internal fun Cursor.toTrip() = Trip(
    ItemId(int("id")), position(), string("name"), int("category_id"), int("weight"),
    Meter(int("distance").toLong()), Second(int("duration").toLong()), stringOrNull("thumb")
)

internal fun Cursor.toEvent() = Event(
    ItemId(int("id")), position(), string("name"), int("category_id"), int("weight"),
    stringOrNull("start_date")?.toTreespotDate(), stringOrNull("thumb")
)

/**
 * E.g. itemSql("id = ?", 5) gives SELECT * FROM item WHERE id = ? with 5 passed as its argument.
 */
internal fun itemSql(where: String, vararg args: Any) = RawSql("SELECT * FROM item WHERE $where", args.toList())
