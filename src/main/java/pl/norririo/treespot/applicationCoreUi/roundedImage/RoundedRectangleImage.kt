/*
 * Image view whose drawn image is clipped to its bounds with 8 dp rounded corners.
 */
package pl.norririo.treespot.applicationCoreUi.roundedImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.view_utils_library.dip

class RoundedRectangleImage(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * 8 dp converted once, at construction, with the context's density.
     */
    private val radius = context.dip(8).toFloat()
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on each draw from the current width and height, so size changes are
        // picked up. The clip applies only to what super.onDraw paints, not to the view
        // background, which is drawn before onDraw.
        path.reset()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
