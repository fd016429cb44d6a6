// Stand-in for library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter (map library, not served): info windows of single cluster items.
package library.admistad.pl.map_library.Clustering

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

abstract class AbstractClusterInfoAdapter<T : ClusterItem> : GoogleMap.InfoWindowAdapter {

    abstract fun getClusterItemInfoWindow(item: T): View?

    @Suppress("UNCHECKED_CAST")
    override fun getInfoWindow(marker: Marker): View? =
        (marker.tag as? Cluster<T>)?.takeIf { it.size == 1 }?.let { getClusterItemInfoWindow(it.items[0]) }

    override fun getInfoContents(marker: Marker): View? = null
}
