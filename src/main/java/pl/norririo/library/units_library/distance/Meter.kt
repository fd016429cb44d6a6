/*
 * A serializable metre distance. The text formatter prints values under 1000 as whole metres, e.g.
 * 999 → "999 m". Larger values become kilometres with at most one decimal and Polish symbols, e.g.
 * 1500 → "1,5 km" and 2000 → "2 km".
 */
package pl.norririo.library.units_library.distance

import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class Meter(val value: Long) : Serializable {

    fun toKilometer() = Kilometer(value / 1000.0)

    fun toString(formatter: (Meter) -> String) = formatter(this)

    companion object {
        val textKmMeterFormatter: (Meter) -> String = { meter ->
            if (meter.value < 1000) "${meter.value} m"
            else "${DecimalFormat("0.#", DecimalFormatSymbols(Locale("pl"))).format(meter.value / 1000.0)} km"
        }
    }
}
