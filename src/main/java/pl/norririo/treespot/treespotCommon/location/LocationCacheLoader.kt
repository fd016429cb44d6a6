/*
 * Requests location updates when no cached location exists and no request is already running. It
 * collects them on the main dispatcher until the first success or until 30 seconds pass, and
 * discards the result.
 */
package pl.norririo.treespot.treespotCommon.location

import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.provider.locationUpdates
import com.github.coneys.coroutineLocation.state.LocationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

object LocationCacheLoader {
    private const val TIMEOUT_MS = 30_000L

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    fun loadIfNotCached() {
        // A second call returns at once while the job is still active, so at most one request runs
        // at a time.
        if (getLastCachedLocation() != LocationState.NoLocation || job?.isActive == true) return
        job = scope.launch {
            // withTimeoutOrNull gives up quietly after 30 seconds instead of throwing. first ends
            // the collection as soon as a success arrives.
            withTimeoutOrNull(TIMEOUT_MS) { locationUpdates().first { it is LocationState.Success } }
        }
    }
}
