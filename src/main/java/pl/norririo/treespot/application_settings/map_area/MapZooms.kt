/*
 * Zoom range carried between screens as a hand-written Parcelable.
 */
package pl.norririo.treespot.application_settings.map_area

import android.os.Parcel
import android.os.Parcelable

data class MapZooms(val minZoom: Int, val maxZoom: Int) : Parcelable {

    /**
     * Writes minZoom then maxZoom; createFromParcel must read them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minZoom)
        dest.writeInt(maxZoom)
    }

    override fun describeContents() = 0

    companion object {
        const val KEY = "map_zooms"

        @JvmField
        val CREATOR = object : Parcelable.Creator<MapZooms> {
            // Kotlin evaluates arguments left to right, so the first readInt becomes minZoom and
            // the second maxZoom.
            override fun createFromParcel(source: Parcel) = MapZooms(source.readInt(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<MapZooms>(size)
        }
    }
}
