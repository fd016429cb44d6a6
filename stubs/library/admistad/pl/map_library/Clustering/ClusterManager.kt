// Stand-in for library.admistad.pl.map_library.Clustering.ClusterManager (map library, not served): clusters items that lie close on screen at the current zoom.
package library.admistad.pl.map_library.Clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Marker.MarkerOptionsCreator
import kotlin.math.hypot

class ClusterManager<T : ClusterItem>(
    context: Context,
    private val map: GoogleMap,
    private val markerCreator: MarkerOptionsCreator
) {

    interface Callbacks<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
        fun onClusterItemClick(clusterItem: T): Boolean
        fun onNotClusterMarkerClick(marker: Marker): Boolean
    }

    private val clusterDistance = 48 * context.resources.displayMetrics.density
    private var iconGenerator: IconGenerator<T> = DefaultIconGenerator(context)
    private var callbacks: Callbacks<T>? = null
    private var minClusterSize = 4
    private var items: List<T> = emptyList()
    private val markers = ArrayList<Marker>()
    private var clusteredZoom = Float.NaN

    init {
        map.setOnMarkerClickListener(::onMarkerClick)
    }

    fun setIconGenerator(generator: IconGenerator<T>) {
        iconGenerator = generator
        recluster()
    }

    fun setCallbacks(callbacks: Callbacks<T>) {
        this.callbacks = callbacks
    }

    fun setMinClusterSize(size: Int) {
        minClusterSize = size
        recluster()
    }

    fun setItems(items: List<T>) {
        this.items = items.toList()
        recluster()
    }

    fun onCameraIdle() {
        if (map.cameraPosition.zoom != clusteredZoom) recluster()
    }

    private fun recluster() {
        clusteredZoom = map.cameraPosition.zoom
        markers.forEach { it.remove() }
        markers.clear()
        val projection = map.projection
        val points = items.map { projection.toScreenLocation(it.position) }
        val taken = BooleanArray(items.size)
        for (i in items.indices) {
            if (taken[i]) continue
            val near = items.indices.filter {
                !taken[it] && hypot((points[it].x - points[i].x).toDouble(), (points[it].y - points[i].y).toDouble()) <= clusterDistance
            }
            val members = if (near.size >= minClusterSize) near else listOf(i)
            members.forEach { taken[it] = true }
            val cluster = Cluster(members.map { items[it] })
            val icon = if (cluster.size > 1) iconGenerator.getClusterIcon(cluster) else iconGenerator.getItemIcon(cluster.items[0])
            markers += map.addMarker(markerCreator.createMarkerOptions(cluster, icon)).also { it.tag = cluster }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onMarkerClick(marker: Marker): Boolean {
        val callbacks = callbacks ?: return false
        if (marker !in markers) return callbacks.onNotClusterMarkerClick(marker)
        val cluster = marker.tag as Cluster<T>
        return if (cluster.size > 1) callbacks.onClusterClick(cluster) else callbacks.onClusterItemClick(cluster.items[0])
    }
}
