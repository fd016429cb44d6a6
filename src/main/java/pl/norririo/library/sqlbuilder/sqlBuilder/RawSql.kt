/*
 * SQL text plus arguments; stringArgs maps each one through toString, so null becomes "null".
 */
package pl.norririo.library.sqlbuilder.sqlBuilder

data class RawSql(val sql: String, val args: List<Any?> = emptyList()) {
    val stringArgs: Array<String> get() = args.map { it.toString() }.toTypedArray()
}
