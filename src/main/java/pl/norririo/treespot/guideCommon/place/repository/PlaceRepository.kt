/*
 * Suspending loaders of places or events for a prepared RawSql query.
 */
package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.place.Place

interface PlaceRepository {
    suspend fun getPlaces(sql: RawSql): List<Place>
    suspend fun getEvents(sql: RawSql): List<Event>
}
