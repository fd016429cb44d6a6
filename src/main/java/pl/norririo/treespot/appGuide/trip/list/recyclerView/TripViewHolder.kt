/*
 * Binds one Trip to a list row: first the length and duration labels, then the image, name and
 * location through shared item helpers. Both labels are looked up as nullable, so layouts without
 * them still bind.
 */
package pl.norririo.treespot.appGuide.trip.list.recyclerView

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.appGuideUi.item.loadLocation
import pl.norririo.treespot.guideCommon.trip.Trip

class TripViewHolder(itemView: View) : BaseViewHolder<Trip>(itemView) {

    override fun bind(position: Int, entity: Trip) {
        loadTripAttributes(itemView, entity)
        loadItemImage(entity, itemView.findViewById(R.id.item_image))
        loadItemName(entity, itemView.findViewById(R.id.item_name))
        loadLocation(
            entity,
            itemView.findViewById(R.id.item_distance_text),
            itemView.findViewById(R.id.item_distance_arrow)
        )
    }

    private fun loadTripAttributes(view: View, entity: Trip) {
        val length = view.findViewById<TextView?>(R.id.trip_length)
        val duration = view.findViewById<TextView?>(R.id.trip_duration)
        // Both branches set visibility because a recycled row may still show the previous trip's
        // label. A distance of 0 hides the label, and any positive value shows the formatted text.
        if (entity.distance.value > 0) {
            length?.showView()
            length?.text = entity.distance.toString(Meter.textKmMeterFormatter)
        } else {
            length?.hideView()
        }
        // Duration follows the same rule: zero or less hides it.
        if (entity.duration.value > 0) {
            duration?.showView()
            duration?.text = entity.duration.toString(Second.textMinuteFormatter)
        } else {
            duration?.hideView()
        }

    }
}
