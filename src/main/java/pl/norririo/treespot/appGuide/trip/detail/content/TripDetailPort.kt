package pl.norririo.treespot.appGuide.trip.detail.content

import pl.norririo.treespot.guideCommon.item.ItemId

interface TripDetailPort {
    fun startPlaceDetail(itemId: ItemId)
    fun navigateByGoogle()
    fun navigateOnTrip()
}
