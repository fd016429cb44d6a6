// Stand-in for com.github.coneys.coroutineLocation.state.LocationState (coroutine location library, not served).
package com.github.coneys.coroutineLocation.state

import android.location.Location

sealed class LocationState {
    class Success(val location: Location) : LocationState()
    object NoPermission : LocationState()
    object LocationDisabled : LocationState()
    object NoLocation : LocationState()
}
