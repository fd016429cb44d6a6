package pl.norririo.framework.core.taskSystem

import android.content.Context
import android.os.Bundle

abstract class BackgroundTask(val task: ServiceTask) {

    /**
     * Runs off the main thread; a thrown exception marks the task as failed.
     */
    abstract suspend fun execute(context: Context, extras: Bundle)
}
