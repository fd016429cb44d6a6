package pl.norririo.framework.core.taskSystem

/**
 * A task the background service can be asked to run, known by its key.
 */
open class ServiceTask(val key: String, val type: TaskType)
