package pl.norririo.treespot.appGuide.location.locationButton

enum class UserLocationButtonState {
    /** The location is shown, the map moves freely. */
    NORMAL,
    FOLLOW_LOCATION,
    /** Follows the location and turns the map with the device. */
    FOLLOW_ROTATION,
    /** No permission or location is off. */
    DISABLED
}
