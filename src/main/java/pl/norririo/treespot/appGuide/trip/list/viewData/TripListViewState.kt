package pl.norririo.treespot.appGuide.trip.list.viewData

import pl.norririo.treespot.guideCommon.trip.Trip

data class TripListViewState(
    val trips: List<Trip> = emptyList(),
    val showEmpty: Boolean = false
)
