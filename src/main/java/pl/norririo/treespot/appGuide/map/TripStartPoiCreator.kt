/*
 * Shows a list of Poi objects as clustered markers on a ControlledMapView. Inside
 * mapView.runOnMap, the init block builds a ClusterManager, sets its icon generator, callbacks and
 * minimum cluster size, forwards camera-idle events to it, and installs the info window adapter
 * and click handler on the GoogleMap. The items property and the three listener properties push
 * each new value to the manager through runOnMap.
 */
package pl.norririo.treespot.appGuide.map

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.Cluster
import library.admistad.pl.map_library.Clustering.ClusterManager
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
import library.admistad.pl.map_library.Clustering.IconGenerator
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.Marker.DefaultMarkerOptionsCreator
import library.admistad.pl.map_library.Marker.MarkerOptionsCreator

import pl.norririo.treespot.appGuide.poi.Poi

/**
 * By default, a cluster click zooms the camera by 2 toward the cluster's position and returns
 * true. The item and marker listeners return false by default, and the info window listener does
 * nothing.
 */
class TripStartPoiCreator(
    private val mapView:ControlledMapView,
    context: Context,
    infoWindowAdapter: AbstractClusterInfoAdapter<in Poi>,
    minClusterSize: Int = 3,
    onClusterClickListener:(cluster: Cluster<Poi>)->Boolean={
        mapView.zoomCamera(2,LatLng(it.latitude,it.longitude))
        true
    },
    onClusterItemClickListener:(clusterItem: Poi)->Boolean={
        false
    },
    onInfoWindowClickListener:(clusterItem: Poi, marker: Marker)->Unit={_,_ ->
    },
    onMarkerClickListener:(marker: Marker)->Boolean={
    false
    },
    iconGenerator: IconGenerator<Poi> = DefaultIconGenerator(context),
) {

    // Stays null until the runOnMap block in init builds it, so calls made through ?. before then
    // do nothing.
    private var clusterManager: ClusterManager<Poi>? = null
    private val runnables=ArrayList<(ClusterManager<Poi>)->Unit>()


    // Read only when the manager is built, so assigning a new value does not change a manager that
    // already exists.
    var markerCreator: MarkerOptionsCreator=DefaultMarkerOptionsCreator()

    init {
        this.mapView.runOnMap {googleMap->
            clusterManager = ClusterManager(context, googleMap,markerCreator)
            clusterManager?.setIconGenerator(iconGenerator)
            // Sets callbacks on the new manager, because earlier calls to refreshCallbacks found
            // clusterManager null and set nothing.
            refreshCallbacks()

            clusterManager?.setMinClusterSize(minClusterSize)

            this.mapView.addOnMapCameraIdleAction {
                clusterManager?.onCameraIdle()
                false
            }

            googleMap.setInfoWindowAdapter(infoWindowAdapter)
            // Reports only markers whose tag is a Cluster, passing its first item. Clusters with
            // no items and markers with other tags are ignored.
            googleMap.setOnInfoWindowClickListener {marker->
                (marker.tag as? Cluster<Poi>)?.run {
                    if(items.isNotEmpty()){
                        onInfoWindowClickListener(items[0], marker)
                    }
                }
            }

            runnables.forEach {
                it(clusterManager!!)
            }
            runnables.clear()
        }
    }

    var items:List<Poi> = ArrayList()
        set(value){
            field = value
            this.mapView.runOnMap {
                clusterManager?.setItems(value)
            }
        }

    var clusterClickListener:(cluster: Cluster<Poi>)->Boolean = onClusterClickListener
        set(value){
            field = value
            refreshCallbacks()
        }

    var clusterItemClickListener:(clusterItem: Poi)->Boolean = onClusterItemClickListener
        set(value){
            field = value
            refreshCallbacks()
        }

    var notClusterMarkerClickListener:(marker: Marker)->Boolean = onMarkerClickListener
        set(value){
            field = value
            refreshCallbacks()
        }

    // Each call replaces the manager's callbacks with a new object. That object reads the listener
    // properties when a click happens, so it always uses the listener assigned most recently.
    private fun refreshCallbacks(){
        val callbacks=object :ClusterManager.Callbacks<Poi> {
            override fun onClusterClick(cluster: Cluster<Poi>): Boolean {
                return clusterClickListener(cluster)
            }

            override fun onClusterItemClick(clusterItem: Poi): Boolean {
                // Returning true here means a click on the trip start Poi never reaches
                // clusterItemClickListener.
                if( clusterItem.item.id.rawValue == -1 ){
                    //its tripStart poi
                    return true
                }
                return clusterItemClickListener(clusterItem)
            }

            override fun onNotClusterMarkerClick(marker: Marker): Boolean {
                return notClusterMarkerClickListener(marker)
            }
        }
        this.mapView.runOnMap {
            clusterManager?.setCallbacks(callbacks)
        }
    }


}
