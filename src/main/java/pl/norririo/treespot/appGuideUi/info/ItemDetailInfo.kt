/*
 * Builds InfoItem rows for a place's detail screen (map, navigation, phone, email, website) from
 * place data. getPlacementableItems and getDetailedItems each return a fixed list of rows, and
 * every row carries an icon, a label, a value text and a validity flag derived from the data.
 * Clicks are routed through the nullable callback properties at the end. Each onClick lambda reads
 * its property when it is clicked, not when the item is built, so callbacks assigned after the
 * list is built still take effect.
 */
package pl.norririo.treespot.appGuideUi.info

import android.content.Context
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.info_pager_library.InfoItem
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.treespot.appGuideUi.R

class ItemDetailInfo(val context: Context) {

    /**
     * The list always has two entries, map then navigation; rows without data are still included,
     * with the validity flag set to false.
     */
    fun getPlacementableItems(item: PlaceDetail): List<InfoItem> {
        val items = mutableListOf<InfoItem>()
        items.add(item.getMapInfoItem())
        items.add(item.getNavigationInfoItem())
        return items
    }

    /**
     * The list always has three entries in the order phone, email, www, whether or not each value
     * is valid.
     */
    fun getDetailedItems(item: Detailed): List<InfoItem> {
        val items = mutableListOf<InfoItem>()
        items.add(getPhoneInfoItem(item.numbers))
        items.add(getEmailInfoItem(item.email))
        items.add(getWwwInfoItem(item.www))
        return items
    }

    // Navigation is only possible when both the user's last known location and the place position are available
    private fun PlaceDetail.getNavigationInfoItem(): InfoItem {
        // Only the cached last location is used, with no fresh fix; any state other than Success
        // yields a null origin.
        val lastKnownLocation = getLastCachedLocation() as? LocationState.Success
        val latLngAlt = lastKnownLocation?.location?.toLatLngAlt()
        val navigationPossible = latLngAlt != null && hasPosition

        val value = run {
            if (navigationPossible) {
                // The distance is truncated to a whole number (for example 1534.9 becomes 1534)
                // before Meter formats it with the km/m formatter into the distance_from_you text.
                val distanceMeter = Meter(position.distanceToPoint(latLngAlt!!).toLong())
                context.getString(
                    R.string.distance_from_you,
                    distanceMeter.toString(Meter.textKmMeterFormatter)
                )
            } else ""
        }
        // The validity flag is navigationPossible, so the row is marked invalid whenever the
        // distance text is empty.
        return InfoItem(
            R.drawable.ic_info_location,
            context.getString(R.string.navigate),
            value,
            navigationPossible,
            onClick = {
                onNavigateInfoClick?.invoke(latLngAlt!!, position)
            }
        )
    }

    private fun getEmailInfoItem(email: EmailAddress): InfoItem {
        return InfoItem(
            R.drawable.ic_info_mail,
            context.getString(R.string.write),
            email.value,
            email.isValid(),
            onClick = {
                onEmailInfoClick?.invoke(email)
            }
        )
    }

    private fun getWwwInfoItem(www: Www): InfoItem {
        return InfoItem(
            R.drawable.ic_info_www,
            context.getString(R.string.visit),
            www.value,
            www.isValid(),
            onClick = {
                onWwwInfoClick?.invoke(www)
            }
        )
    }

    private fun getPhoneInfoItem(numbers: PhoneNumbers): InfoItem {
        // The row counts as valid when there is at least one phone number; the value shows them
        // formatted together by toPrettyString.
        return InfoItem(
            R.drawable.ic_info_phone,
            context.getString(R.string.call),
            value = numbers.toPrettyString(),
            valueValid = numbers.isNotEmpty(),
            onClick = {
                onPhoneInfoClick?.invoke(numbers)
            }
        )
    }

    private fun Placementable.getMapInfoItem(): InfoItem {
        // Valid when there is an address or a position. With an empty address and hasPosition
        // true, the value falls back to the location_on_map text and the row stays valid.
        val valueValid = address.isNotEmpty() || hasPosition
        val value = when {
            address.isNotEmpty() -> address
            else -> context.getString(R.string.location_on_map)
        }
        return InfoItem(
            R.drawable.ic_map,
            context.getString(R.string.map),
            value.trim(),
            valueValid,
            onClick = {
                onMapInfoClick?.invoke()
            }
        )
    }

    /**
     * Each callback starts as null, and the safe calls in the onClick lambdas make a click do
     * nothing until the caller assigns one.
     */
    var onEmailInfoClick: ((EmailAddress) -> Unit)? = null
    var onNavigateInfoClick: ((origin: LatLngAlt, destination: LatLngAlt) -> Unit)? = null
    var onWwwInfoClick: ((Www) -> Unit)? = null
    var onPhoneInfoClick: ((PhoneNumbers) -> Unit)? = null
    var onMapInfoClick: (() -> Unit)? = null
}
