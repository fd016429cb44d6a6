package pl.norririo.treespot.applicationCoreUi.roundedImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

class RoundedImage(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    /**
     * Kept as a field and reset on each draw, so onDraw allocates nothing and shapes do not pile
     * up.
     */
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            width / 2f,
            height / 2f,
            Path.Direction.CCW
        )
        // clip the canvas with the defined path.
        // further drawings will be clipped based on this define.
        canvas.clipPath(path)
        // Draws after clipPath, so the image is confined to the path.
        super.onDraw(canvas)
    }
}
