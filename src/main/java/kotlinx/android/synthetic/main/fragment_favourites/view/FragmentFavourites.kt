// Stands in for the Kotlin Android Extensions synthetic properties of layout fragment_favourites
package kotlinx.android.synthetic.main.fragment_favourites.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.placeList.PlaceList
import pl.norririo.treespot.appGuideUi.tripList.TripList

/**
 * Each getter runs findViewById on every access rather than caching, so reads see the current view
 * tree; the receiver must be a view that contains these ids.
 */
val View.map_icon: FloatingActionButton get() = findViewById(R.id.map_icon)
/**
 * Only bottom_app_bar is declared nullable, so callers must handle a missing bar.
 */
val View.bottom_app_bar: BottomAppBar? get() = findViewById(R.id.bottom_app_bar)
val View.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val View.tip_view: View get() = findViewById(R.id.tip_view)
val View.favourites_place_list: PlaceList get() = findViewById(R.id.favourites_place_list)
val View.favourites_trip_list: TripList get() = findViewById(R.id.favourites_trip_list)
val View.favourites_progress: ProgressBar get() = findViewById(R.id.favourites_progress)
val View.fav_empty_message: TextView get() = findViewById(R.id.fav_empty_message)
val View.fav_empty_image: ImageView get() = findViewById(R.id.fav_empty_image)
val View.empty_text: TextView get() = findViewById(R.id.empty_text)
