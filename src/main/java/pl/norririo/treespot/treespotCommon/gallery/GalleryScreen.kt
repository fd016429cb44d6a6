/*
 * Shows a list of photos in a full-screen dialog with a swipeable pager, building every view in
 * code. The pager's inner adapter loads each photo into a plain ImageView. A page-change callback
 * rewrites the title, description and position counter shown in a translucent panel at the bottom.
 * A cross in the top corner dismisses the dialog. The images list is read by index on every page
 * change and bind, so it is treated as fixed for the dialog's lifetime.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.setVisibilityBoolean

class GalleryScreen(private val images: List<PhotoWithDescription>) {

    fun show(context: Context) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // 16 dp converted to pixels, used as padding for both the text panel and the close cross.
        val padding = context.dip(16)
        val title = galleryText(context, 18f).apply { setTypeface(typeface, Typeface.BOLD) }
        val description = galleryText(context, 14f)
        val counter = galleryText(context, 14f)
        val pager = ViewPager2(context).apply {
            adapter = GalleryAdapter()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Fills the overlay for the selected page. With 3 images, position 1 shows 2 / 3.
                override fun onPageSelected(position: Int) {
                    val photoDescription = images[position].description
                    title.text = photoDescription.title
                    // An empty title or description is hidden, so the panel only takes the space
                    // of the texts that are present.
                    title.setVisibilityBoolean(photoDescription.title.isNotEmpty())
                    description.text = photoDescription.description
                    description.setVisibilityBoolean(photoDescription.description.isNotEmpty())
                    counter.text = "${position + 1} / ${images.size}"
                }
            })
        }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Alpha 160 out of 255 gives a translucent black panel, so the photo stays partly
            // visible behind the text.
            setBackgroundColor(Color.argb(160, 0, 0, 0))
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(description)
            addView(counter)
        }
        // The close control is a clickable text view that shows a cross at 24 sp.
        val close = galleryText(context, 24f).apply {
            text = "✕"
            setPadding(padding, padding, padding, padding)
            setOnClickListener { dialog.dismiss() }
        }
        // The pager is added first, so the text panel and the close cross are drawn on top of it.
        // Their gravities pin them to the bottom edge and the top end corner.
        dialog.setContentView(FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(pager, FrameLayout.LayoutParams(MATCH, MATCH))
            addView(texts, FrameLayout.LayoutParams(MATCH, WRAP, Gravity.BOTTOM))
            addView(close, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.END))
        })
        dialog.show()
    }

    /**
     * textSize is set in scaled pixels, so 14f means 14 sp.
     */
    private fun galleryText(context: Context, size: Float) = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = size
    }

    /**
     * This is an inner class so it can read the screen's images list. The item count equals the
     * number of images.
     */
    private inner class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = images.size

        /**
         * Every page is a bare ImageView that fills its parent, because ViewPager2 requires
         * full-size pages. FIT_CENTER shows the whole photo without cropping.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH, MATCH)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }) {}

        /**
         * The holder's view is always the ImageView created above, so this cast holds.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            images[position].photo.load(holder.itemView as ImageView)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
