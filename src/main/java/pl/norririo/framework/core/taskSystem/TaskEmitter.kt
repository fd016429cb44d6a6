/*
 * Broadcasts task progress and keeps a registry of running tasks. emit updates the registry before
 * publishing, so isRunning already agrees with each event. A PublishSubject replays nothing, so
 * late subscribers query isRunning for the current state.
 */
package pl.norririo.framework.core.taskSystem

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

data class TaskProgress(val task: ServiceTask, val state: TaskState, val message: String? = null)

enum class TaskState { STARTED, FINISHED, FAILED }

abstract class TaskEmitter {
    /**
     * Serialized so that emit may be called from several threads.
     */
    private val subject = PublishSubject.create<TaskProgress>().toSerialized()
    private val running = ConcurrentHashMap<String, ServiceTask>()

    fun emit(progress: TaskProgress) {
        // STARTED records the task by key, and FINISHED or FAILED removes it, so a repeated key
        // counts once.
        if (progress.state == TaskState.STARTED) running[progress.task.key] = progress.task
        else running.remove(progress.task.key)
        subject.onNext(progress)
    }

    fun observe(): Observable<TaskProgress> = subject

    fun isRunning(type: TaskType) = running.values.any { it.type == type }

    object BackgroundTaskEmitter : TaskEmitter()
}
