/*
 * Suspending loader of trips for a prepared RawSql query.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.trip.Trip

interface TripRepository {
    suspend fun getTrips(sql: RawSql): List<Trip>
}
