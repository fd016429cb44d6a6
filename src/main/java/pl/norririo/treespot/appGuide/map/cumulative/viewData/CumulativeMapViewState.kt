/*
 * Holds the cumulative map screen's state, with every field starting empty or null so a fresh
 * state shows no markers, routes or clicked trips until results fill it.
 */
package pl.norririo.treespot.appGuide.map.cumulative.viewData

import pl.norririo.treespot.appGuide.poi.Poi
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.trip.ClickedTrips

internal data class CumulativeMapViewState(
    val pois: List<Poi> = emptyList(),
    val tripStartMarkers: List<Poi> = emptyList(),
    val segments: List<StylableSegment> = emptyList(),
    val clickedTrips: ClickedTrips? = null
)
