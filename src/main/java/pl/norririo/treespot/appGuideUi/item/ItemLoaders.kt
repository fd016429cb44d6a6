/*
 * ViewHolder extensions that fill row views from item data: the thumbnail photo, the name, and the
 * distance from the user's last known position.
 */
package pl.norririo.treespot.appGuideUi.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.appGuideUi.R
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.handler.lastUserPosition
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

/**
 * Requests the thumbnail at the app-wide default photo size and loads it into imageView, passing
 * R.drawable.no_photo along.
 */
fun RecyclerView.ViewHolder.loadItemImage(item: Photographed, imageView: ImageView) =
    item.getThumbPhoto(TreespotApplication.settings.defaultPhotoSize).load(imageView, R.drawable.no_photo)

fun RecyclerView.ViewHolder.loadItemName(item: Named, textView: TextView) {
    textView.text = item.name
}

fun RecyclerView.ViewHolder.loadLocation(item: BasePositionableItem, distanceView: TextView?, arrowView: View?) {
    // With no known position, both views are hidden and the distance text is left untouched; with
    // one, both are shown and the text is refreshed.
    val location = lastUserPosition()
    distanceView?.setVisibilityBoolean(location != null)
    arrowView?.setVisibilityBoolean(location != null)
    // The distance is truncated to whole units by toLong, so 1234.9 becomes Meter(1234), then
    // formatted with textKmMeterFormatter.
    location?.let { distanceView?.text = Meter(it.distanceToPoint(item.position).toLong()).toString(Meter.textKmMeterFormatter) }
}
