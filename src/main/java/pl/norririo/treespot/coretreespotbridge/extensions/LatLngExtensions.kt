/*
 * Converts LatLngAlt to and from the maps LatLng and Android Location; going to LatLng drops
 * altitude, and only the Location conversion passes altitude.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.latlngalt.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt

fun LatLngAlt.toLatLng() = LatLng(latitude, longitude)

fun LatLng.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(latitude, longitude)

fun Location.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(latitude, longitude, altitude)
