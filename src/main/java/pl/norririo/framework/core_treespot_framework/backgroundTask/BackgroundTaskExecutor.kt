/*
 * Contract for running background work described by a Bundle.
 */
package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.os.Bundle

interface BackgroundTaskExecutor {
    fun execute(bundle: Bundle)
}
