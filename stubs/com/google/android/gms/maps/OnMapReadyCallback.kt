// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services maps SDK, needs Play services).
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
