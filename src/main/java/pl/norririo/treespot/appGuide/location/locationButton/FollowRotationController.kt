package pl.norririo.treespot.appGuide.location.locationButton

/** Reports the device's heading in degrees clockwise from north while started. */
interface FollowRotationController {
    fun start(onRotation: (Float) -> Unit)
    fun stop()
}
