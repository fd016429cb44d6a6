/*
 * Each result turns one load or click outcome into the next map view state by copying the previous
 * state and replacing only its own fields, leaving the rest as they were. PlacesLoaded and
 * EventsLoaded both write pois, so whichever is applied later replaces the other's markers rather
 * than adding to them. SegmentsLoaded writes segments and their start markers together, while the
 * two click results set or clear clickedTrips.
 */
package pl.norririo.treespot.appGuide.map.cumulative.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.appGuide.poi.Poi
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.trip.ClickedTrips

internal sealed class CumulativeMapViewResult: ViewResult<CumulativeMapViewState> {
    class PlacesLoaded(
        private val places: List<Place>
    ): CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return lastState.copy(pois = places.map { Poi(it) })
        }
    }

    class EventsLoaded(
        private val events: List<Event>
    ): CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return lastState.copy(pois = events.map { Poi(it) })
        }
    }

    class SegmentsLoaded(
        private val segments: List<StylableSegment>
    ): CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            // Placeholder place at the first point of each segment, used as a trip start marker
            val startMarkers = segments.map {
                Poi(Place(
                    ItemId(-1),
                    it.firstPoint,
                    "",
                    -1,
                    -1,
                    "",
                    "",
                    "",
                    null
                ))
            }
            // Both lists are written in one copy, so markers match segments one to one in the same
            // order; for example, three segments give three start markers.
            return lastState.copy(tripStartMarkers = startMarkers, segments = segments)
        }
    }

    class OnTripsClicked(private val clickedTrips: ClickedTrips): CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return lastState.copy(clickedTrips = clickedTrips)
        }
    }

    /**
     * Carries no data, so a single object is enough; it clears the selection but keeps pois,
     * markers and segments.
     */
    object NoneTripClicked: CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return with(lastState) {
                copy(clickedTrips = null)
            }
        }
    }
}
