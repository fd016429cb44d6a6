/*
 * Rows for places shown along a trip. The manager inflates row_on_trip_place for every view type,
 * and each holder fills in the image, the name and the location of its place.
 */
package pl.norririo.treespot.appGuide.place.onTrip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.appGuideUi.item.loadLocation
import pl.norririo.treespot.guideCommon.place.Place

class OnTripPlaceViewHolderManager : ViewHolderManager<Place>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<Place> =
        OnTripPlaceViewHolder(inflater.inflate(R.layout.row_on_trip_place, parent, false))
}

class OnTripPlaceViewHolder(itemView: View) : BaseViewHolder<Place>(itemView) {
    override fun bind(position: Int, entity: Place) {
        loadItemImage(entity, itemView.findViewById(R.id.item_image))
        loadItemName(entity, itemView.findViewById(R.id.item_name))
        // The location goes to both a text view and an arrow view found in the same row.
        loadLocation(entity, itemView.findViewById(R.id.item_distance_text), itemView.findViewById(R.id.item_distance_arrow))
    }
}
