/*
 * One-off commands from the cumulative map view model; MoveToPosition carries the camera update to
 * apply.
 */
package pl.norririo.treespot.appGuide.map.cumulative.viewData

import com.google.android.gms.maps.CameraUpdate

sealed class CumulativeMapViewEffect {
    class MoveToPosition(val cameraPositionUpdate: CameraUpdate) : CumulativeMapViewEffect()
}
