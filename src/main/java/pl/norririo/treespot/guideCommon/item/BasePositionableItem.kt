/*
 * An item with a position, which ListItemModifierHandler can sort by distance.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt

interface BasePositionableItem : BaseItem {
    val position: LatLngAlt
}
