// Stand-in for com.github.coneys.coroutineLocation.provider (coroutine location library, not served): the platform LocationManager's locations.
package com.github.coneys.coroutineLocation.provider

import android.Manifest
import android.app.ActivityThread
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private val locationManager: LocationManager
    get() = ActivityThread.currentApplication().getSystemService(LocationManager::class.java)

private fun hasPermission() = CoroutinePermissions.instance.run {
    isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
}

fun getLastCachedLocation(): LocationState {
    if (!hasPermission()) return LocationState.NoPermission
    val providers = locationManager.getProviders(true)
    if (providers.isEmpty()) return LocationState.LocationDisabled
    return providers.mapNotNull { locationManager.getLastKnownLocation(it) }
        .maxByOrNull { it.time }
        ?.let { LocationState.Success(it) }
        ?: LocationState.NoLocation
}

/** The last cached state, then every new fix of the enabled providers. */
fun locationUpdates(minTimeMs: Long = 1000): Flow<LocationState> = callbackFlow {
    val first = getLastCachedLocation()
    trySend(first)
    val listener = LocationListener { trySend(LocationState.Success(it)) }
    if (first != LocationState.NoPermission) {
        locationManager.getProviders(true).forEach {
            locationManager.requestLocationUpdates(it, minTimeMs, 0f, listener, Looper.getMainLooper())
        }
    }
    awaitClose { locationManager.removeUpdates(listener) }
}
