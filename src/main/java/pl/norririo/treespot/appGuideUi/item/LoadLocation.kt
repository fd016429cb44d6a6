package pl.norririo.treespot.appGuideUi.item

import android.view.View
import android.widget.TextView
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

/**
 * Distance from the user's last cached fix to the item; without a fix both views are hidden.
 */
fun loadLocation(item: BasePositionableItem, distanceText: TextView?, distanceArrow: View?) {
    val location = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
    if (location == null) {
        distanceText?.hideView()
        distanceArrow?.hideView()
        return
    }
    distanceText?.text = Meter(location.distanceToPoint(item.position).toLong()).toString(Meter.textKmMeterFormatter)
    distanceText?.showView()
    distanceArrow?.showView()
}
