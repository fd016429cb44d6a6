/*
 * Suspending lookup of one place's full detail by id.
 */
package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.PlaceDetail

interface PlaceDetailRepository {
    suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail
}
