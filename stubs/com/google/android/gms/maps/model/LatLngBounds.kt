// Stand-in for com.google.android.gms.maps.model.LatLngBounds (Google Play services maps SDK, needs Play services).
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) : Parcelable {

    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        southwest.writeToParcel(dest, flags)
        northeast.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    class Builder {
        private var south = Double.NaN
        private var west = Double.NaN
        private var north = Double.NaN
        private var east = Double.NaN

        fun include(point: LatLng): Builder {
            if (south.isNaN()) {
                south = point.latitude; north = point.latitude; west = point.longitude; east = point.longitude
            } else {
                south = minOf(south, point.latitude); north = maxOf(north, point.latitude)
                west = minOf(west, point.longitude); east = maxOf(east, point.longitude)
            }
            return this
        }

        fun build(): LatLngBounds {
            check(!south.isNaN()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()

        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLngBounds> {
            override fun createFromParcel(source: Parcel) =
                LatLngBounds(LatLng.CREATOR.createFromParcel(source), LatLng.CREATOR.createFromParcel(source))
            override fun newArray(size: Int) = arrayOfNulls<LatLngBounds>(size)
        }
    }
}
