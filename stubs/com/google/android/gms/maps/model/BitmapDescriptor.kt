// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor(Factory) (Google Play services maps SDK, needs Play services).
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}
