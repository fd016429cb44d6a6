/*
 * Keeps one State for the location button: its mode, its rotation and the last known location.
 * Every mode change goes through setButtonState, which checks location permission, starts or stops
 * the rotation controller and may restart updates. A coroutine collects location updates into the
 * same state.
 */
package pl.norririo.treespot.appGuide.location.locationButton

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.coneys.coroutineLocation.provider.locationUpdates
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt

/** The user's location and what the location button does with it: a tap goes normal → follow → follow with rotation → normal. */
class UserLocationViewModel(
    private val permissions: CoroutinePermissions,
    private val rotationController: FollowRotationController
) : BaseCoroutineViewModel() {

    data class State(
        val buttonState: UserLocationButtonState = UserLocationButtonState.NORMAL,
        val rotation: Float = 0f,
        val location: LatLngAlt? = null
    )

    private val mutableStateData = MutableLiveData(State())
    val stateData: LiveData<State> = mutableStateData
    /**
     * The LiveData starts with State() and is only set to non-null values here; the fallback
     * covers the nullable type.
     */
    private val state get() = mutableStateData.value ?: State()
    private var locationJob: Job? = null

    init {
        listenLocation()
    }

    fun onUserLocationButtonClicked() {
        setButtonState(
            when (state.buttonState) {
                // DISABLED also moves on; setButtonState turns it back to DISABLED while
                // permission is missing.
                UserLocationButtonState.NORMAL, UserLocationButtonState.DISABLED -> UserLocationButtonState.FOLLOW_LOCATION
                UserLocationButtonState.FOLLOW_LOCATION -> UserLocationButtonState.FOLLOW_ROTATION
                UserLocationButtonState.FOLLOW_ROTATION -> UserLocationButtonState.NORMAL
            }
        )
    }

    fun setButtonState(buttonState: UserLocationButtonState) {
        val granted = permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Without fine or coarse permission, any requested state becomes DISABLED.
        val newState = if (granted) buttonState else UserLocationButtonState.DISABLED
        if (newState == UserLocationButtonState.FOLLOW_ROTATION) {
            // Each heading is applied to the state current at that moment, so changes made in
            // between are kept.
            rotationController.start { mutableStateData.value = state.copy(rotation = it) }
        } else {
            rotationController.stop()
        }
        // Rotation resets to 0 on every change, including entry into FOLLOW_ROTATION before the
        // first reading.
        mutableStateData.value = state.copy(buttonState = newState, rotation = 0f)
        // Restarts updates once permission exists but no location has arrived, e.g. after the user
        // grants permission and taps.
        if (granted && state.location == null) listenLocation()
    }

    private fun listenLocation() {
        // Cancelling first keeps a single collector.
        locationJob?.cancel()
        locationJob = launch {
            locationUpdates().collect { locationState ->
                mutableStateData.value = when (locationState) {
                    is LocationState.Success -> state.copy(location = locationState.location.toLatLngAlt())
                    // NoLocation leaves the state as it is; any other non-success state disables
                    // the button.
                    LocationState.NoLocation -> state
                    else -> state.copy(buttonState = UserLocationButtonState.DISABLED)
                }
            }
        }
    }

    override fun onCleared() {
        // Stops the sensor before super cancels the scope.
        rotationController.stop()
        super.onCleared()
    }
}
