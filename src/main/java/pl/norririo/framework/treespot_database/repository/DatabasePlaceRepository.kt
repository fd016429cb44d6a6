/*
 * Reads places, events and place details from the local item table. List queries run a RawSql
 * built elsewhere and map each row with the shared cursor mappers. A detail combines the item row
 * with its multimedia, the trips that contain it and its contact fields. All reads run on the IO
 * dispatcher.
 */
package pl.norririo.framework.treespot_database.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

class DatabasePlaceRepository : PlaceRepository, PlaceDetailRepository {

    /**
     * The caller's SQL must select every column toPlace reads, such as id, lat, lng and thumb.
     */
    override suspend fun getPlaces(sql: RawSql) = withContext(Dispatchers.IO) { query(sql) { it.toPlace() } }

    override suspend fun getEvents(sql: RawSql) = withContext(Dispatchers.IO) { query(sql) { it.toEvent() } }

    override suspend fun getPlaceDetail(itemId: ItemId) = withContext(Dispatchers.IO) {
        // first() throws when no item has this id, so callers must pass an existing id.
        query(itemSql("id = ?", itemId.rawValue)) { cursor ->
            PlaceDetail(
                cursor.toPlace(),
                HtmlDescription(cursor.string("description")),
                getMultimedia(itemId),
                query(itemSql("id IN (SELECT trip_id FROM trip_item WHERE item_id = ?) ORDER BY weight", itemId.rawValue)) { it.toTrip() },
                PhoneNumbers(cursor.string("phone").split(';').map { it.trim() }.filter { it.isNotEmpty() }),
                EmailAddress(cursor.string("email")),
                Www(cursor.string("www"))
            )
        }.first()
    }

    companion object {
        /**
         * Shared with DatabaseTripRepository. Rows keep their position order, and every row
         * becomes an image. Role stays nullable, while other NULL text columns become empty
         * strings.
         */
        fun getMultimedia(itemId: ItemId): List<ItemMultimedia> =
            query(RawSql("SELECT * FROM multimedia WHERE item_id = ? ORDER BY position", listOf(itemId.rawValue))) {
                ItemMultimedia.ScaledPhoto.Image(
                    MultimediaId(it.int("id")), it.string("path"), it.string("title"), it.string("description"), it.stringOrNull("role")
                )
            }
    }
}
