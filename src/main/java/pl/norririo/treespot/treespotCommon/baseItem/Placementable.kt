/*
 * Contract for items that have an address and a position. hasPosition treats the point at latitude
 * 0 and longitude 0 as having no position.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt

interface Placementable {
    val address: String
    val position: LatLngAlt
    val hasPosition: Boolean
        get() = position.latitude != 0.0 || position.longitude != 0.0
}
