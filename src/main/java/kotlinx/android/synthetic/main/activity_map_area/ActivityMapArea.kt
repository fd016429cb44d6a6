// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_map_area.
package kotlinx.android.synthetic.main.activity_map_area

import android.app.Activity
import android.widget.TextView
import pl.norririo.treespot.application_settings.R

val Activity.estimated_size: TextView get() = findViewById(R.id.estimated_size)

val Activity.download: TextView get() = findViewById(R.id.download)
