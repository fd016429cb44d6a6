/*
 * Assembles a SELECT over the item table from chained filters and sort orders. Conditions are
 * joined with AND, each in parentheses, and orders apply in call order with id as the final
 * tie-breaker. Arguments are concatenated in the same order as their placeholders appear.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.android_utils_library.removePolishSignsAndLowerCase
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units_library.distance.Meter

class ItemSqlBuilder {
    private val conditions = mutableListOf<RawSql>()
    private val orders = mutableListOf<RawSql>()
    /**
     * withSimple replaces the default * with a fixed list of columns.
     */
    private var columns = "*"

    fun filterByType(option: (column: String) -> FilterOption) = filter(option("type").toRawSql())

    fun withSimple() = apply {
        columns = "id, type, category_id, name, lat, lng, address, postal_code, city, weight, start_date, end_date, distance, duration, thumb"
    }

    fun filter(condition: RawSql) = apply { conditions += condition }

    fun filterById(id: Int) = filter(RawSql("id = ?", listOf(id)))

    /**
     * An empty list adds no condition, so every category matches; e.g. [3, 7] gives category_id IN
     * (?, ?) with 3 and 7 bound.
     */
    fun filterByCategoryIds(ids: List<Int>) =
        if (ids.isEmpty()) this else filter(RawSql("category_id IN (${ids.joinToString { "?" }})", ids))

    /**
     * The query is normalised the same way as search_name and wrapped in %, so it matches anywhere
     * in the name.
     */
    fun filterByName(query: String) =
        filter(RawSql("search_name LIKE ?", listOf("%${query.removePolishSignsAndLowerCase()}%")))

    fun filterFavourites() = filter(RawSql("id IN (SELECT item_id FROM favourites)"))

    fun filterByDistance(from: Meter, to: Meter) =
        filter(RawSql("distance BETWEEN ? AND ?", listOf(from.value, to.value)))

    /**
     * The column is written into the SQL text rather than bound, so only column names may be
     * passed.
     */
    fun sortBy(column: String, ascending: Boolean) = apply { orders += RawSql("$column ${direction(ascending)}") }

    fun sortByDistanceTo(position: LatLngAlt, ascending: Boolean) = apply {
        // Orders by squared flat distance, with longitude scaled by cos(latitude) so a degree east
        // weighs as much as a degree north there; e.g. at 60° the scale is 0.5. Skipping the
        // square root does not change the order.
        val lngScale = Math.cos(Math.toRadians(position.latitude))
        orders += RawSql(
            "((lat - ?) * (lat - ?) + (lng - ?) * (lng - ?) * ? * ?) ${direction(ascending)}",
            listOf(position.latitude, position.latitude, position.longitude, position.longitude, lngScale, lngScale)
        )
    }

    fun build(): RawSql {
        // E.g. two conditions a and b give WHERE (a) AND (b); with none, the WHERE clause is left
        // out.
        val where = if (conditions.isEmpty()) "" else " WHERE " + conditions.joinToString(" AND ") { "(${it.sql})" }
        // id always ends the ordering, so rows tied on every other order come back in a fixed
        // order, and with no orders the result is sorted by id.
        val order = " ORDER BY " + (orders.map { it.sql } + "id").joinToString()
        // Condition arguments come before order arguments, matching where their placeholders sit
        // in the text.
        return RawSql("SELECT $columns FROM item$where$order", conditions.flatMap { it.args } + orders.flatMap { it.args })
    }

    private fun direction(ascending: Boolean) = if (ascending) "ASC" else "DESC"
}
