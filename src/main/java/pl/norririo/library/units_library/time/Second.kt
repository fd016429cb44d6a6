/*
 * A count of seconds. The minute formatter drops leftover seconds, e.g. 3599 → "59 min", 3600 → "1
 * h" and 5400 → "1 h 30 min".
 */
package pl.norririo.library.units_library.time

data class Second(val value: Long) {

    fun toMillisecond(): Long = value * 1000

    fun toString(formatter: (Second) -> String) = formatter(this)

    companion object {
        val textMinuteFormatter: (Second) -> String = { second ->
            val minutes = second.value / 60
            if (minutes < 60) "$minutes min"
            else if (minutes % 60 == 0L) "${minutes / 60} h"
            else "${minutes / 60} h ${minutes % 60} min"
        }
    }
}
