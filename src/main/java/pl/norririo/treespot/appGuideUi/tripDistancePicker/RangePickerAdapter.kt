/*
 * Converts the percentage positions of a ProgressRangePicker into Kilometer values and back,
 * scaling by the span between the given min and max.
 */
package pl.norririo.treespot.appGuideUi.tripDistancePicker

import pl.norririo.library.units_library.distance.Kilometer

class RangePickerAdapter(
    val rangePicker: ProgressRangePicker,
    minValue: Kilometer,
    val maxValue: Kilometer
) {
    private val wholeSpectrum = maxValue.value - minValue.value
    val leftValue: Kilometer
        get() {
            // With a 50 km span and the left thumb at 20 percent, this gives 20 × 50 / 100 = 10
            // km.
            return Kilometer(rangePicker.currentPercentRange.leftValue * wholeSpectrum / 100.0)
        }

    val rightValue: () -> Kilometer
        get() {
            //the most outer bound should show only most far
            //right value or right value + 1
            return {
                // With a 50 km span, 100 percent gives 50, which is kept, while 40 percent gives
                // 20, which is shown as 21.
                val kmRightValue = rangePicker.currentPercentRange.rightValue * wholeSpectrum / 100.0
                if (kmRightValue >= maxValue.value)
                    Kilometer(kmRightValue)
                else
                    Kilometer(kmRightValue + 1)
            }
        }

    fun getPercentForValue(kilometer: Kilometer): Int {
        // The result is truncated, so 10 km of a 30 km span gives 33.3, which becomes 33.
        return (kilometer.value / wholeSpectrum * 100).toInt()
    }
}
