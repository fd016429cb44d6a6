/*
 * Runs background tasks that are requested through intent extras inside a started service.
 * onStartCommand launches one coroutine on an IO scope. That coroutine matches the requested task
 * keys against the tasks offered by every app component, runs each match once, and then repeats
 * the tasks that have a positive interval until the scope is cancelled. Every run goes through one
 * mutex in the companion object, so runs in this process never overlap, even across service
 * instances. Each run reports STARTED, then FINISHED or FAILED, to the background task emitter.
 * onDestroy cancels the scope, which ends every repeat loop.
 */
package pl.norririo.treespot.oswiecim_vavrecka.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.framework.core.extensions.getServiceTasks
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskProgress
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.treespot.oswiecim_vavrecka.App

class BackgroundTaskService : Service() {

    /**
     * The SupervisorJob stops one child launch's failure from cancelling its siblings. The whole
     * scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or an intent without extras, falls back to an empty bundle, so the code
        // below never deals with null.
        val extras = intent?.extras ?: Bundle()
        scope.launch {
            val requested = extras.getServiceTasks()
            // Keeps only the component tasks whose key appears in the requested map and pairs each
            // with its mapped value, which is used below as a repeat interval in minutes. If two
            // components offer the same key, that task runs twice.
            val tasks = App.components.flatMap { it.getBackgroundTasks(extras) }
                .mapNotNull { task -> requested[task.task.key]?.let { task to it } }
            // Each matched task runs once, one after another, before any repeat loop starts.
            tasks.forEach { run(it.first, extras) }
            // Only a positive interval repeats. With 15, the task runs again every 15 minutes, and
            // 0 or a negative value means it runs once.
            tasks.filter { it.second > 0 }
                .map { (task, minutes) ->
                    launch {
                        // This loop has no exit of its own and ends only through cancellation of
                        // the scope.
                        while (true) {
                            delay(TimeUnit.MINUTES.toMillis(minutes.toLong()))
                            run(task, extras)
                        }
                    }
                }
                .forEach { it.join() }
            // This line is reached only when no task repeats, because otherwise the joins above
            // never return. Passing startId prevents this call from stopping the service if a
            // newer start command has arrived.
            stopSelf(startId)
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing it, so
        // running repeat loops are not resumed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Holding the shared lock for the whole run means a repeat that falls due while another task
     * runs waits for it to finish.
     */
    private suspend fun run(task: BackgroundTask, extras: Bundle) = lock.withLock {
        val emitter = TaskEmitter.BackgroundTaskEmitter
        emitter.emit(TaskProgress(task.task, TaskState.STARTED))
        try {
            // When synchronisation is not allowed on the current network, the task is not executed
            // and is reported FAILED with this message.
            if (!SynchronizationPreferences(this).canSynchronize(this)) throw IOException("No allowed network")
            task.execute(this, extras)
            emitter.emit(TaskProgress(task.task, TaskState.FINISHED))
        } catch (e: Exception) {
            emitter.emit(TaskProgress(task.task, TaskState.FAILED, e.message))
            // Cancellation is rethrown after FAILED is emitted so that the coroutine still stops.
            // Any other exception is only reported, so later runs and repeats go on.
            if (e is CancellationException) throw e
        }
    }

    companion object {
        /**
         * Because the lock lives in the companion object, one lock is shared by every instance of
         * the service in the process.
         */
        private val lock = Mutex()

        fun start(context: Context, bundle: Bundle) {
            context.startService(Intent(context, BackgroundTaskService::class.java).putExtras(bundle))
        }
    }
}
