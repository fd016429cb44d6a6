// Stand-in for library.admistad.pl.map_library.Clustering.IconGenerator (map library, not served).
package library.admistad.pl.map_library.Clustering

import com.google.android.gms.maps.model.BitmapDescriptor

interface IconGenerator<T : ClusterItem> {
    fun getClusterIcon(cluster: Cluster<T>): BitmapDescriptor
    fun getItemIcon(item: T): BitmapDescriptor
}
