/*
 * Reads trips and trip details from the local database. A detail joins the trip row with its
 * images passed through filterNoRole at MEDIUM size, its places in stored order, its GPS trace and
 * whether it is a favourite. All reads run on the IO dispatcher.
 */
package pl.norririo.framework.treespot_database.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.latlngalt.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class DatabaseTripRepository : TripRepository, TripDetailRepository {

    override suspend fun getTrips(sql: RawSql) = withContext(Dispatchers.IO) { query(sql) { it.toTrip() } }

    override suspend fun getTripDetail(itemId: ItemId) = withContext(Dispatchers.IO) {
        // first() throws when no trip has this id.
        query(itemSql("id = ?", itemId.rawValue)) { cursor ->
            TripDetail(
                cursor.toTrip(),
                HtmlDescription(cursor.string("description")),
                DatabasePlaceRepository.getMultimedia(itemId).filterNoRole()
                    .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
                    .map { it.getWithDescription(ImageSize.MEDIUM) },
                query(
                    RawSql("SELECT item.* FROM trip_item JOIN item ON item.id = trip_item.item_id WHERE trip_id = ? ORDER BY trip_item.position", listOf(itemId.rawValue))
                ) { it.toPlace() },
                getTrace(itemId),
                query(RawSql("SELECT item_id FROM favourites WHERE item_id = ?", listOf(itemId.rawValue))) { 1 }.isNotEmpty()
            )
        }.first()
    }

    companion object {
        /**
         * Trace points come in position order and are read by index, so the column order in the
         * SELECT must stay lat, lng, alt.
         */
        fun getTrace(itemId: ItemId) =
            query(RawSql("SELECT lat, lng, alt FROM trip_point WHERE trip_id = ? ORDER BY position", listOf(itemId.rawValue))) {
                BaseLatLngAlt(it.getDouble(0), it.getDouble(1), it.getDouble(2))
            }
    }
}
