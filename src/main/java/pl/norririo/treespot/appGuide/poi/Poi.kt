package pl.norririo.treespot.appGuide.poi

import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.Clustering.ClusterItem
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

/** An item shown as a marker. */
class Poi(val item: BasePositionableItem) : ClusterItem {
    override val position: LatLng get() = item.position.toLatLng()
}
