/*
 * Stores favourites as item ids in the favourites table and reads favourite places and trips back
 * as full items sorted by search_name. Every method switches to the IO dispatcher and uses the
 * shared connection from TreespotDatabaseManager.
 */
package pl.norririo.framework.treespot_database.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class DatabaseFavouritesRepository : FavouritesRepository {

    override suspend fun isInFavourites(itemId: Int) = withContext(Dispatchers.IO) {
        // Each matching row maps to 1 only so the rows can be counted; any row means the item is a
        // favourite.
        query(RawSql("SELECT item_id FROM favourites WHERE item_id = ?", listOf(itemId))) { 1 }.isNotEmpty()
    }

    override suspend fun add(itemId: Int) = withContext(Dispatchers.IO) {
        // OR IGNORE turns the insert into a no-op when a constraint rejects the row.
        TreespotDatabaseManager.database.execSQL("INSERT OR IGNORE INTO favourites (item_id) VALUES (?)", arrayOf<Any>(itemId))
    }

    override suspend fun remove(itemId: Int) = withContext(Dispatchers.IO) {
        // Removing an id that is not stored changes nothing.
        TreespotDatabaseManager.database.execSQL("DELETE FROM favourites WHERE item_id = ?", arrayOf<Any>(itemId))
    }

    override suspend fun getFavouritePlaces() = withContext(Dispatchers.IO) {
        query(itemSql("type = ? AND id IN (SELECT item_id FROM favourites) ORDER BY search_name", "PLACE")) { it.toPlace() }
    }

    override suspend fun getFavouriteTrips() = withContext(Dispatchers.IO) {
        query(itemSql("type = ? AND id IN (SELECT item_id FROM favourites) ORDER BY search_name", "TRIP")) { it.toTrip() }
    }
}
