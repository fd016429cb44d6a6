/*
 * Custom view drawing a horizontal track with two thumbs that select a percent range. Each touch
 * converts x to a percent; ACTION_DOWN picks the thumb to move, and every event then moves it
 * through setRange. setRange clamps the values, redraws and notifies the listener, keeping 0 <=
 * left <= right <= 100.
 */
package pl.norririo.treespot.appGuideUi.tripDistancePicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuideUi.R
import kotlin.math.abs
import kotlin.math.roundToInt

class ProgressRangePicker(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    data class PercentRange(val leftValue: Int, val rightValue: Int)

    var currentPercentRange = PercentRange(0, 100)
        private set

    private var rangePercentListener: ((PercentRange) -> Unit)? = null
    /**
     * Which thumb the current gesture moves. It is set only on ACTION_DOWN and kept for the rest
     * of the gesture.
     */
    private var draggedLeft = true

    /**
     * Ten density-independent pixels in pixels. The track is inset by this on each side, so thumbs
     * at 0 and 100 stay inside the view.
     */
    private val thumbRadius = resources.displayMetrics.density * 10
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The line is 40% of the thumb radius thick, 4 dp.
        strokeWidth = thumbRadius * 0.4f
        color = context.loadColor(R.color.colorPrimary)
    }
    /**
     * Distance between the two extreme thumb centres, kept at least 1 px so the percent conversion
     * never divides by zero on narrow or unmeasured views.
     */
    private val trackWidth get() = (width - 2 * thumbRadius).coerceAtLeast(1f)

    fun setRangePercentListener(listener: (PercentRange) -> Unit) {
        rangePercentListener = listener
    }

    /**
     * left is clamped to 0..100 first, then right to left..100. So setRange(70, 40) gives 70..70,
     * and setRange(-5, 120) gives 0..100. The listener fires on every call, even when the range is
     * unchanged.
     */
    fun setRange(leftPercent: Int, rightPercent: Int) {
        val left = leftPercent.coerceIn(0, 100)
        currentPercentRange = PercentRange(left, rightPercent.coerceIn(left, 100))
        invalidate()
        rangePercentListener?.invoke(currentPercentRange)
    }

    /**
     * Width follows the parent's spec; height asks for three thumb radii, 30 dp, within the
     * parent's limits.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(
        getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
        resolveSize((thumbRadius * 3).toInt(), heightMeasureSpec)
    )

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        // Percent to x: with thumbRadius 20 px and trackWidth 200 px, 25% maps to 20 + 200 * 25 /
        // 100 = 70 px.
        val left = thumbRadius + trackWidth * currentPercentRange.leftValue / 100
        val right = thumbRadius + trackWidth * currentPercentRange.rightValue / 100
        // The whole track is drawn faint with alpha 80, then the selected segment and both thumbs
        // at full opacity.
        paint.alpha = 80
        canvas.drawLine(thumbRadius, y, thumbRadius + trackWidth, y, paint)
        paint.alpha = 255
        canvas.drawLine(left, y, right, y, paint)
        canvas.drawCircle(left, y, thumbRadius, paint)
        canvas.drawCircle(right, y, thumbRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Inverse of the drawing mapping, rounded and clamped. With the numbers above, x = 70
        // gives 25 and x = 0 gives -10, clamped to 0.
        val percent = ((event.x - thumbRadius) / trackWidth * 100).roundToInt().coerceIn(0, 100)
        val (left, right) = currentPercentRange
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // When the thumbs overlap, touches at or left of them take the left thumb and others
            // the right. Otherwise the nearer thumb wins and ties go to the left: range 20..60
            // touched at 40 picks left. Disallowing intercept keeps a scrolling parent from taking
            // over the drag.
            draggedLeft = if (left == right) percent <= left else abs(percent - left) <= abs(percent - right)
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        // The left thumb is capped at right, and setRange floors the right thumb at left, so they
        // never cross. Every event is handled alike, so a tap also jumps the chosen thumb to the
        // touch point.
        if (draggedLeft) setRange(percent.coerceAtMost(right), right) else setRange(left, percent)
        return true
    }
}
