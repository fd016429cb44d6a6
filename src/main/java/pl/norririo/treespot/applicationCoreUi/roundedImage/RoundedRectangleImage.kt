package pl.norririo.treespot.applicationCoreUi.roundedImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.view_utils_library.dip

class RoundedRectangleImage(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val radius = context.dip(8).toFloat()
    private val path = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
