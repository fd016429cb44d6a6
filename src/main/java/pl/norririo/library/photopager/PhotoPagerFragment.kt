/*
 * Shows Photo items in a ViewPager2 and can advance pages on a timer. The photos and the click
 * callback live on the fragment and are read by the inner adapter. The settings come from the
 * arguments written by PagerBuilder. The scroll loop is a main-thread runnable, started in
 * onResume and removed in onPause.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photo_utils_library.Photo

class PhotoPagerFragment : Fragment() {

    /**
     * Kept on the fragment, so photos loaded before the view exists appear once the adapter is
     * built.
     */
    private var photos: List<Photo> = emptyList()
    private var onItemClick: (position: Int) -> Unit = {}
    private var pager: ViewPager2? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Read on each use; requireArguments throws if the fragment has no arguments.
     */
    private val placeholder get() = requireArguments().getInt(PLACEHOLDER)

    private val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Wraps from the last page to the first, e.g. with 3 photos page 2 goes to 0, then
            // queues the next step.
            pager?.let { it.currentItem = (it.currentItem + 1) % photos.size }
            scheduleScroll()
        }
    }

    fun load(photos: List<Photo>) {
        this.photos = photos
        // With no view yet, the list is only stored and read later when onCreateView builds the
        // adapter.
        pager?.adapter?.notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (position: Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            adapter = PhotoAdapter()
            // Lets load and the scroll runnable reach the pager; cleared in onDestroyView.
            pager = this
        }

    override fun onResume() {
        super.onResume()
        scheduleScroll()
    }

    override fun onPause() {
        handler.removeCallbacks(scrollRunnable)
        super.onPause()
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    private fun scheduleScroll() {
        // Removing first leaves at most one pending step, however often this is called.
        handler.removeCallbacks(scrollRunnable)
        if (requireArguments().getBoolean(AUTO_SCROLL) && photos.size > 1) {
            handler.postDelayed(scrollRunnable, requireArguments().getLong(SCROLL_INTERVAL))
        }
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * An empty list with a placeholder still shows one page holding the placeholder; with no
         * placeholder the pager is empty.
         */
        override fun getItemCount() = if (photos.isEmpty() && placeholder != 0) 1 else photos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            if (photos.isEmpty()) {
                imageView.setImageResource(placeholder)
                // Holders are reused, so a listener from an earlier photo page must be removed.
                imageView.setOnClickListener(null)
            } else {
                photos[position].load(imageView, placeholder)
                // The position is read at click time, so it stays current after data changes.
                imageView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
            }
        }
    }

    companion object {
        const val PLACEHOLDER = "PLACEHOLDER"
        const val AUTO_SCROLL = "AUTO_SCROLL"
        const val SCROLL_INTERVAL = "SCROLL_INTERVAL"
    }
}
