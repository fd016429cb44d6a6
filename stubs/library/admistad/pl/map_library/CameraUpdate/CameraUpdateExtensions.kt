// Stand-in for library.admistad.pl.map_library.CameraUpdate (map library, not served): camera helpers.
package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.GoogleMap

fun GoogleMap.getZoom(): Float = cameraPosition.zoom
