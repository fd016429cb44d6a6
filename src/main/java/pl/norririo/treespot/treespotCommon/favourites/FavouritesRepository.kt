/*
 * Suspending store of favourite item ids. It checks, adds and removes single ids, and returns the
 * favourite places and trips as full objects.
 */
package pl.norririo.treespot.treespotCommon.favourites

import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip

interface FavouritesRepository {
    suspend fun isInFavourites(itemId: Int): Boolean
    suspend fun add(itemId: Int)
    suspend fun remove(itemId: Int)
    suspend fun getFavouritePlaces(): List<Place>
    suspend fun getFavouriteTrips(): List<Trip>
}
