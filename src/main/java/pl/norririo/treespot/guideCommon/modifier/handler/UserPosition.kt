/*
 * Last cached location as LatLngAlt with altitude. Any state other than Success gives null, and
 * callers then skip sorting by distance.
 */
package pl.norririo.treespot.guideCommon.modifier.handler

import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.latlngalt.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt

internal fun lastUserPosition(): LatLngAlt? =
    (getLastCachedLocation() as? LocationState.Success)?.location?.let { BaseLatLngAlt(it.latitude, it.longitude, it.altitude) }
