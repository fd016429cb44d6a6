// Stand-in for library.admistad.pl.map_library.Clustering.ClusterItem (map library, not served).
package library.admistad.pl.map_library.Clustering

import com.google.android.gms.maps.model.LatLng

interface ClusterItem {
    val position: LatLng
}
