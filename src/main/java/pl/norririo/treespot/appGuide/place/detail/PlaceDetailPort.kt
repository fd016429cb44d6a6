/*
 * Single-method port for starting the trip detail of an item.
 */
package pl.norririo.treespot.appGuide.place.detail

import pl.norririo.treespot.guideCommon.item.ItemId

interface PlaceDetailPort {
    fun startTripDetail(itemId: ItemId)
}
