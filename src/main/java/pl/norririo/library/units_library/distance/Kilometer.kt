/*
 * A serializable kilometre distance; toMeter rounds to whole metres, e.g. 1.2346 → 1235, and the
 * text formatter reuses Meter's.
 */
package pl.norririo.library.units_library.distance

import java.io.Serializable

data class Kilometer(val value: Double) : Serializable {

    fun toMeter() = Meter(Math.round(value * 1000))

    fun toString(formatter: (Kilometer) -> String) = formatter(this)

    companion object {
        val textKmMeterFormatter: (Kilometer) -> String = { it.toMeter().toString(Meter.textKmMeterFormatter) }
    }
}
