/*
 * Every view type gets the same PlaceViewHolder, inflated from row_place without attaching it to
 * the parent.
 */
package pl.norririo.treespot.appGuide.place.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.guideCommon.place.Place

class PlaceViewHolderManager : ViewHolderManager<Place>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<Place> =
        PlaceViewHolder(inflater.inflate(R.layout.row_place, parent, false))
}
