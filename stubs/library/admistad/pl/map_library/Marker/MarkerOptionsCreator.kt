// Stand-in for library.admistad.pl.map_library.Marker.MarkerOptionsCreator / DefaultMarkerOptionsCreator (map library, not served).
package library.admistad.pl.map_library.Marker

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions
import library.admistad.pl.map_library.Clustering.Cluster

interface MarkerOptionsCreator {
    fun createMarkerOptions(cluster: Cluster<*>, icon: BitmapDescriptor): MarkerOptions
}

class DefaultMarkerOptionsCreator : MarkerOptionsCreator {
    override fun createMarkerOptions(cluster: Cluster<*>, icon: BitmapDescriptor): MarkerOptions =
        MarkerOptions()
            .position(cluster.position)
            .icon(icon)
            .anchor(0.5f, if (cluster.size > 1) 0.5f else 1f)
}
