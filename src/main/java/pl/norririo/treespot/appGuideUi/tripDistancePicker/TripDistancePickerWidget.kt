/*
 * Ties a range picker to a text label for a trip distance from zero to the longest trip. The
 * current range goes through RangePickerAdapter to the label on each change and to an
 * ItemModifier.Distance when read.
 */
package pl.norririo.treespot.appGuideUi.tripDistancePicker

import android.widget.TextView

import pl.norririo.library.units_library.distance.Kilometer
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class TripDistancePickerWidget(
    private val progressPicker: ProgressRangePicker,
    private val progressText: TextView,
    distanceRepresentation: ModifierViewRepresentation.TripDistance
) {

    private val longestTripDistanceInKm = distanceRepresentation.longestTripDistance
    private val rangePickerAdapter = RangePickerAdapter(
        rangePicker = progressPicker,
        minValue = Kilometer(0.0),
        maxValue = longestTripDistanceInKm
    )

    init {
        // The listener is registered before setRange, so the initial positions below should also
        // fill the label.
        progressPicker.setRangePercentListener {
            val leftValue = rangePickerAdapter.leftValue
            val rightValue = rangePickerAdapter.rightValue()
            progressText.text =
                "${leftValue.toString(Kilometer.textKmMeterFormatter)} - ${rightValue.toString(Kilometer.textKmMeterFormatter)}"
        }
        val pickedFrom = distanceRepresentation.pickedFrom
        val pickedTo = distanceRepresentation.pickedTo

        // The stored pickedFrom and pickedTo kilometres are turned into whole percentages, so the
        // restored positions can be up to one percent lower.
        progressPicker.setRange(
            rangePickerAdapter.getPercentForValue(pickedFrom),
            rangePickerAdapter.getPercentForValue(pickedTo)
        )
    }

    /**
     * Reads the picker's current positions at call time, so it reflects whatever the user last
     * dragged.
     */
    fun getItemModifier(): ItemModifier = ItemModifier.Distance(
        rangePickerAdapter.leftValue,
        rangePickerAdapter.rightValue()
    )
}
