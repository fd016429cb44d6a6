/*
 * Fills one place row in a recycler list: bind takes the address, image, name, distance from the
 * device and a blazon flag from a Place and writes each into views found under itemView. Each
 * loader looks up its own view and skips or hides it when the view is absent or the data is
 * missing, so one layout can leave parts of the row out.
 */
package pl.norririo.treespot.appGuide.place.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.framework.guide.entities.param.EnumParam
import pl.norririo.framework.guide.repository.param.EnumParamRepository
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.application_core.ProjectSettings
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.guideCommon.place.Place

class PlaceViewHolder(itemView: View) : BaseViewHolder<Place>(itemView) {

    override fun bind(position: Int, entity: Place) = with(itemView) {
        loadAddress(entity.cityName)
        loadItemImage(entity, findViewById<ImageView>(R.id.item_image))
        loadItemName(entity, findViewById<TextView>(R.id.item_name))
        loadLocation(entity)
        loadBlazon(entity, findViewById<ImageView>(R.id.blazon))
    }

    private fun loadBlazon(entity: Place, blazonView: ImageView?) {
        // Looks up the enum param with id ProjectSettings.BLAZON_PARAM_ID for this place and waits
        // for it synchronously before the row finishes binding.
        val param: EnumParam? = EnumParamRepository().loadParam(ProjectSettings.BLAZON_PARAM_ID, entity.id.rawValue).blockingGet()
        if (param != null) {
            // A found param shows the view, but a drawable is set only for values 1 and 2; any
            // other value shows the view without setting an image here, while no param hides the
            // view.
            when (param.value) {
                1 -> blazonView?.setImageResource(R.drawable.ic_blazon_oswiecim)
                2 -> blazonView?.setImageResource(R.drawable.ic_blazon_vavrecka)
            }
            blazonView?.showView()
        } else {
            blazonView?.hideView()
        }
    }

    private fun View.loadLocation(entity: Place) {
        // Rows whose layout has no distance text skip the whole location block.
        findViewById<TextView>(R.id.item_distance_text) ?: return
        // Only a cached Success state counts; any other state, or an empty cache, leaves location
        // null and hides the location info.
        val location = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
        if (location != null) {
            findViewById<View>(R.id.item_location_info)?.showView()
            // The distance to the place is cut to a whole number before it is wrapped in Meter and
            // formatted.
            val distance = location.distanceToPoint(entity.position).toLong()
            findViewById<TextView>(R.id.item_distance_text).text = Meter(distance).toString(Meter.textKmMeterFormatter)
        } else {
            findViewById<View>(R.id.item_location_info)?.hideView()
        }
    }

    private fun View.loadAddress(address: String) {
        val addressView = findViewById<TextView>(R.id.item_address) ?: return
        addressView.text = address
        // An empty city name hides the label instead of leaving a blank line.
        if (address.isEmpty()) addressView.hideView()
        else addressView.showView()
    }
}
