package pl.norririo.treespot.appGuide.trip.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.guideCommon.trip.Trip

class TripViewHolderManager : ViewHolderManager<Trip>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<Trip> =
        TripViewHolder(inflater.inflate(R.layout.row_trip, parent, false))
}
