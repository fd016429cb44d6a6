/*
 * Creates view holders for the recommended trip carousel. Every view type gets a TripViewHolder
 * inflated from row_thumbnail_item. Inflation uses attachToRoot false, leaving the RecyclerView to
 * attach the row.
 */
package pl.norririo.treespot.appGuide.trip.recommended.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.trip.list.recyclerView.TripViewHolder
import pl.norririo.treespot.guideCommon.trip.Trip

class ThumbnailTripViewHolderManager : ViewHolderManager<Trip>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<Trip> =
        TripViewHolder(inflater.inflate(R.layout.row_thumbnail_item, parent, false))
}
