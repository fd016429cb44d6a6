/*
 * Callback the recommended trip list uses to ask its host to open a trip's detail by item id.
 */
package pl.norririo.treespot.appGuide.trip.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

interface RecommendedTripListPort {
    fun navigateToTripDetail(tripId: ItemId)
}
