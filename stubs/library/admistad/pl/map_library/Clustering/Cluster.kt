// Stand-in for library.admistad.pl.map_library.Clustering.Cluster (map library, not served): items drawn as one marker.
package library.admistad.pl.map_library.Clustering

import com.google.android.gms.maps.model.LatLng

class Cluster<T : ClusterItem>(val items: List<T>) {
    val latitude = items.sumOf { it.position.latitude } / items.size
    val longitude = items.sumOf { it.position.longitude } / items.size
    val position get() = LatLng(latitude, longitude)
    val size get() = items.size
}
