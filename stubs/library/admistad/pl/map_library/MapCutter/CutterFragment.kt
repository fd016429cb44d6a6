// Stand-in for library.admistad.pl.map_library.MapCutter.CutterFragment (map library, not served): a map under a frame that reports the frame's corners.
package library.admistad.pl.map_library.MapCutter

import android.content.res.ColorStateList
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView

class CutterFragment : Fragment() {

    interface CallBack {
        fun onCoordinatesChanged(nw: LatLng, se: LatLng, ne: LatLng, sw: LatLng)
        fun onCameraZoomChanged(zoom: Float)
    }

    enum class Drawing { NONE }

    class Builder(latitude: Double, longitude: Double) {
        private val args = Bundle().apply {
            putDouble(LATITUDE, latitude)
            putDouble(LONGITUDE, longitude)
        }

        fun drawSquareOnMap(drawing: Drawing) = this
        fun tintOnDrawable(colorRes: Int) = apply { args.putInt(TINT, colorRes) }
        fun mapZoom(zoom: Int) = apply { args.putInt(ZOOM, zoom) }
        fun drawable(drawableRes: Int) = apply { args.putInt(DRAWABLE, drawableRes) }
        fun build() = CutterFragment().apply { arguments = args }
    }

    private val callBack get() = parentFragment as? CallBack ?: activity as? CallBack

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val mapView = ControlledMapView(context)
        val frame = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            if (args.containsKey(DRAWABLE)) setImageResource(args.getInt(DRAWABLE))
            if (args.containsKey(TINT)) imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, args.getInt(TINT)))
        }
        val margin = (32 * resources.displayMetrics.density).toInt()
        val root = FrameLayout(context)
        root.addView(mapView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        root.addView(frame, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            setMargins(margin, margin, margin, margin)
        })
        mapView.runOnMap { map ->
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(args.getDouble(LATITUDE), args.getDouble(LONGITUDE)), args.getInt(ZOOM, 10).toFloat()))
            mapView.addOnMapCameraIdleAction {
                val projection = map.projection
                callBack?.onCoordinatesChanged(
                    projection.fromScreenLocation(Point(frame.left, frame.top)),
                    projection.fromScreenLocation(Point(frame.right, frame.bottom)),
                    projection.fromScreenLocation(Point(frame.right, frame.top)),
                    projection.fromScreenLocation(Point(frame.left, frame.bottom))
                )
                callBack?.onCameraZoomChanged(map.cameraPosition.zoom)
                false
            }
        }
        return root
    }

    private companion object {
        const val LATITUDE = "cutter_latitude"
        const val LONGITUDE = "cutter_longitude"
        const val ZOOM = "cutter_zoom"
        const val TINT = "cutter_tint"
        const val DRAWABLE = "cutter_drawable"
    }
}
