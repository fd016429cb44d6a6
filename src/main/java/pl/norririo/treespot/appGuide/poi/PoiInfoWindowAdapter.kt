package pl.norririo.treespot.appGuide.poi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import pl.norririo.treespot.appGuide.R

/** The item's name over its marker; trip starts (id -1) get none. */
class PoiInfoWindowAdapter(private val context: Context) : AbstractClusterInfoAdapter<Poi>() {

    override fun getClusterItemInfoWindow(item: Poi): View? {
        if (item.item.id.rawValue == -1) return null
        return LayoutInflater.from(context).inflate(R.layout.view_poi_info_window, null).apply {
            findViewById<TextView>(R.id.poi_info_name).text = item.item.name
        }
    }
}
