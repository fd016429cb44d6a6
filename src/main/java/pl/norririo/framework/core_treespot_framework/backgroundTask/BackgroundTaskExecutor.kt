package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.os.Bundle

interface BackgroundTaskExecutor {
    /** Runs the service tasks put into [bundle] in the background. */
    fun execute(bundle: Bundle)
}
