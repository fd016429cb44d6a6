/*
 * Identifies a task by key and groups it by TaskType; TaskEmitter tracks running tasks by key.
 */
package pl.norririo.framework.core.taskSystem

open class ServiceTask(val key: String, val type: TaskType)
