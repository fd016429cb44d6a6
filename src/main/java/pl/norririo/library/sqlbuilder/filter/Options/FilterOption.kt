/*
 * Filter conditions rendered as RawSql; EQ gives "column = ?" with the value as its single
 * argument.
 */
package pl.norririo.library.sqlbuilder.filter.Options

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

sealed class FilterOption {
    abstract fun toRawSql(): RawSql

    data class EQ(val column: String, val value: Any?) : FilterOption() {
        override fun toRawSql() = RawSql("$column = ?", listOf(value))
    }
}
