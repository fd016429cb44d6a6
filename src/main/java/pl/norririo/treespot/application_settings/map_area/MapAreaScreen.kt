package pl.norririo.treespot.application_settings.map_area

import android.app.Activity
import android.content.Intent

/** Opens the offline map area picker for tiles between the two zooms. */
class MapAreaScreen(private val minZoom: Int, private val maxZoom: Int) {

    fun start(activity: Activity) = activity.startActivity(
        Intent(activity, MapAreaActivity::class.java).putExtra(MapZooms.KEY, MapZooms(minZoom, maxZoom))
    )
}
