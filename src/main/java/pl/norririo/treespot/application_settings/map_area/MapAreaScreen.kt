/*
 * Starts MapAreaActivity with the zoom bounds given at construction packed as a MapZooms
 * parcelable under MapZooms.KEY.
 */
package pl.norririo.treespot.application_settings.map_area

import android.app.Activity
import android.content.Intent

class MapAreaScreen(private val minZoom: Int, private val maxZoom: Int) {

    fun start(activity: Activity) = activity.startActivity(
        Intent(activity, MapAreaActivity::class.java).putExtra(MapZooms.KEY, MapZooms(minZoom, maxZoom))
    )
}
