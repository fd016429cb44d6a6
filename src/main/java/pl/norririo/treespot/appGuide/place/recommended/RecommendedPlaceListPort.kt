package pl.norririo.treespot.appGuide.place.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

interface RecommendedPlaceListPort {
    fun navigateToPlaceDetail(placeId: ItemId)
}
