// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Play services maps SDK, needs Play services).
package com.google.android.gms.maps.model

data class CameraPosition(val target: LatLng, val zoom: Float, val tilt: Float = 0f, val bearing: Float = 0f)
