/*
 * Base for suspendable work tied to one ServiceTask, run with a context and extras.
 */
package pl.norririo.framework.core.taskSystem

import android.content.Context
import android.os.Bundle

abstract class BackgroundTask(val task: ServiceTask) {

    abstract suspend fun execute(context: Context, extras: Bundle)
}
