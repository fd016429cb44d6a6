// Stand-in for com.google.android.gms.maps.MapView (Google Play services maps SDK, needs Play services): draws markers, lines and the info window plainly on a Canvas.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.google.android.gms.maps.model.Marker
import kotlin.math.ln

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val map = GoogleMap(this)
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val defaultIcon: Bitmap by lazy {
        val size = (16 * density).toInt()
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.rgb(219, 68, 55)
            Canvas(it).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        }
    }
    private var moved = false

    fun getMapAsync(callback: OnMapReadyCallback) {
        post { callback.onMapReady(map) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        map.onSizeChanged()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.rgb(236, 232, 220))
        val projection = map.projection
        map.polylines.forEach { line ->
            if (line.points.isEmpty()) return@forEach
            val path = Path()
            line.points.forEachIndexed { i, latLng ->
                val p = projection.toScreenLocation(latLng)
                if (i == 0) path.moveTo(p.x.toFloat(), p.y.toFloat()) else path.lineTo(p.x.toFloat(), p.y.toFloat())
            }
            linePaint.color = line.color
            linePaint.strokeWidth = line.width
            canvas.drawPath(path, linePaint)
        }
        map.markers.forEach { marker ->
            val rect = iconRect(marker)
            canvas.drawBitmap(iconOf(marker), rect.left, rect.top, bitmapPaint)
        }
        val window = map.infoView ?: return
        val rect = infoRect() ?: return
        canvas.save()
        canvas.translate(rect.left, rect.top)
        window.draw(canvas)
        canvas.restore()
    }

    private fun infoRect(): RectF? {
        val window = map.infoView ?: return null
        val anchor = iconRect(map.infoMarker ?: return null)
        return RectF(
            anchor.centerX() - window.width / 2f, anchor.top - window.height,
            anchor.centerX() + window.width / 2f, anchor.top
        )
    }

    private fun iconOf(marker: Marker) = marker.icon?.bitmap ?: defaultIcon

    private fun iconRect(marker: Marker): RectF {
        val icon = iconOf(marker)
        val p = map.projection.toScreenLocation(marker.position)
        val left = p.x - icon.width * marker.anchorU
        val top = p.y - icon.height * marker.anchorV
        return RectF(left, top, left + icon.width, top + icon.height)
    }

    private fun onTap(x: Float, y: Float) {
        val infoMarker = map.infoMarker
        if (infoMarker != null && infoRect()?.contains(x, y) == true) {
            map.infoWindowClickListener?.onInfoWindowClick(infoMarker)
            return
        }
        val slop = 8 * density
        val marker = map.markers.lastOrNull { iconRect(it).apply { inset(-slop, -slop) }.contains(x, y) }
        if (marker != null) {
            if (map.markerClickListener?.onMarkerClick(marker) != true) marker.showInfoWindow()
            return
        }
        map.showInfoWindow(null)
        map.mapClickListener?.onMapClick(map.projection.fromScreenLocation(Point(x.toInt(), y.toInt())))
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap(e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val target = map.projection.fromScreenLocation(Point((width / 2 + distanceX).toInt(), (height / 2 + distanceY).toInt()))
            map.setCamera(map.cameraPosition.copy(target = target))
            moved = true
            return true
        }
    })

    private val scaleGestures = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val zoom = map.cameraPosition.zoom + (ln(detector.scaleFactor.toDouble()) / ln(2.0)).toFloat()
            map.setCamera(map.cameraPosition.copy(zoom = zoom.coerceIn(2f, 21f)))
            moved = true
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestures.onTouchEvent(event)
        if (!scaleGestures.isInProgress) gestures.onTouchEvent(event)
        if ((event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) && moved) {
            moved = false
            map.onCameraIdle()
        }
        return true
    }
}
