/*
 * Lets the user frame a map area and start downloading it for offline use. On first creation it
 * places a CutterFragment centred on the app's base camera position. The fragment then reports the
 * framed corners through the CallBack methods. Each corner update recomputes the estimated size
 * from the zoom range in the intent and rebinds the download button, which hands the bounds to the
 * background executor and closes the screen.
 */
package pl.norririo.treespot.application_settings.map_area

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.android.synthetic.main.activity_map_area.*
import library.admistad.pl.map_library.MapCutter.CutterFragment
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.base.AbstractBaseActivity
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.map.MapAreaUtils
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.application_settings.R

internal class MapAreaActivity : AbstractBaseActivity(), CutterFragment.CallBack {

    private val layoutId = R.layout.activity_map_area

    override val inflater: CoreInflater by lazy { CoreInflater(this) }

    /**
     * Read lazily from the intent, so the activity must be started with a MapZooms stored under
     * MapZooms.KEY before the first corner update arrives.
     */
    private val mapZooms: MapZooms  by lazy { intent.extras.getParcelable<MapZooms>(MapZooms.KEY) }

    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    override fun getLayoutId() = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            val baseCameraUpdateIngredients = TreespotApplication.settings.baseCameraUpdateIngredients
            val fragment = CutterFragment.Builder(baseCameraUpdateIngredients.first.latitude, baseCameraUpdateIngredients.first.longitude)
                    .drawSquareOnMap(CutterFragment.Drawing.NONE)
                    .tintOnDrawable(R.color.colorPrimary)
                    .mapZoom(10)
                    .drawable(R.drawable.map_area_frame)
                    .build()
            supportFragmentManager.beginTransaction().replace(R.id.map_frame, fragment).commit()
        }
    }

    override fun onCoordinatesChanged(nw: LatLng, se: LatLng, ne: LatLng, sw: LatLng) {
        val mapSize = MapAreaUtils.calculateSizeOfMap(mapZooms.maxZoom, mapZooms.minZoom, sw, ne)
        // Sizes above 2048 are divided by 1024 and labelled MB, so 4096 shows as 4 MB; 2048 and
        // below stay in kB.
        estimated_size.text = if (mapSize > 2048) "${mapSize / 1024} MB" else "$mapSize kB"
        // The handler is set inside this callback, so the button has none until the first corners
        // arrive, and each later update rebinds it with the current corners.
        download.onClick {
            val bundle = Bundle()
            // The bounds are built from the south-west and north-east corners only.
            bundle.putParcelable(TreespotTaskConstants.OFFLINE_MAPS_BOUNDS, LatLngBounds(sw, ne))
            bundle.putServiceTask(TreespotTaskConstants.DOWNLOAD_MAP_TASK)
            backgroundTaskExecutor.execute(bundle)
            finish()
        }
    }

    override fun onCameraZoomChanged(zoom: Float) {
        //do nothing
    }
}
