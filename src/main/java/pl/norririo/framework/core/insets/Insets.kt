/*
 * Holds four system-bar inset sizes; data-class equality lets ViewInsetsProvider skip unchanged
 * values.
 */
package pl.norririo.framework.core.insets

data class Insets(val left: Int, val top: Int, val right: Int, val bottom: Int)
