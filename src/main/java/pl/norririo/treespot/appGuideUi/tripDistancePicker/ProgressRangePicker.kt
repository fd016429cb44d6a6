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

/**
 * Horizontal bar with two thumbs; both ends are kept as percents (0..100), left <= right.
 */
class ProgressRangePicker(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    data class PercentRange(val leftValue: Int, val rightValue: Int)

    var currentPercentRange = PercentRange(0, 100)
        private set

    private var rangePercentListener: ((PercentRange) -> Unit)? = null
    private var draggedLeft: Boolean? = null

    private val thumbRadius = resources.displayMetrics.density * 10
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.displayMetrics.density * 4
        color = context.loadColor(R.color.colorPrimary)
        alpha = 80
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.displayMetrics.density * 4
        color = context.loadColor(R.color.colorPrimary)
    }

    fun setRangePercentListener(listener: (PercentRange) -> Unit) {
        rangePercentListener = listener
    }

    fun setRange(leftPercent: Int, rightPercent: Int) {
        val left = leftPercent.coerceIn(0, 100)
        currentPercentRange = PercentRange(left, rightPercent.coerceIn(left, 100))
        invalidate()
        rangePercentListener?.invoke(currentPercentRange)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((thumbRadius * 3).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    private val trackStart get() = paddingLeft + thumbRadius
    private val trackWidth get() = (width - paddingLeft - paddingRight - 2 * thumbRadius).coerceAtLeast(1f)
    private fun percentToX(percent: Int) = trackStart + trackWidth * percent / 100f
    private fun xToPercent(x: Float) = ((x - trackStart) / trackWidth * 100).roundToInt().coerceIn(0, 100)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val left = percentToX(currentPercentRange.leftValue)
        val right = percentToX(currentPercentRange.rightValue)
        canvas.drawLine(trackStart, y, trackStart + trackWidth, y, trackPaint)
        canvas.drawLine(left, y, right, y, rangePaint)
        canvas.drawCircle(left, y, thumbRadius, rangePaint)
        canvas.drawCircle(right, y, thumbRadius, rangePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val percent = xToPercent(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val (left, right) = currentPercentRange
                // The nearer thumb is taken; on a tie the side of the touch decides.
                draggedLeft = if (left == right) percent <= left else abs(percent - left) <= abs(percent - right)
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(percent)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(percent)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveThumb(percent)
                draggedLeft = null
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun moveThumb(percent: Int) {
        val (left, right) = currentPercentRange
        when (draggedLeft) {
            true -> setRange(percent.coerceAtMost(right), right)
            false -> setRange(left, percent.coerceAtLeast(left))
            null -> Unit
        }
    }
}
