/*
 * Hands out a Router lazily. Posts are handled one at a time on a background thread, so only one
 * Router is built until the cache is cleared, and the action then runs on the main thread. Any
 * database-switch action clears the cache.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import pl.norririo.framework.core_database.updateService.UpdateFinishedGateway
import pl.norririo.treespot.coretreespotbridge.router.Router

class ControlledRouter {
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Volatile because both the executor thread and the update subscription write it.
     */
    @Volatile
    private var router: Router? = null

    init {
        UpdateFinishedGateway.getDatabaseUpdateEmitter().subscribe { router = null }
    }

    fun post(action: (Router) -> Unit) {
        executor.execute {
            val ready = router ?: Router.create().also { router = it }
            mainHandler.post { action(ready) }
        }
    }
}
