/*
 * Stores service tasks in a Bundle as prefixed int entries that hold a repeat interval, and reads
 * them back as a key-to-interval map.
 */
package pl.norririo.framework.core.extensions

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.ServiceTask

private const val SERVICE_TASK_PREFIX = "service_task:"

fun Bundle.putServiceTask(task: ServiceTask, repeatInterval: Int = 0) =
    putInt(SERVICE_TASK_PREFIX + task.key, repeatInterval)

/**
 * Keys without the prefix are ignored and the prefix is stripped, so update_database stored with 0
 * comes back as update_database to 0.
 */
fun Bundle.getServiceTasks(): Map<String, Int> = keySet()
    .filter { it.startsWith(SERVICE_TASK_PREFIX) }
    .associate { it.removePrefix(SERVICE_TASK_PREFIX) to getInt(it) }
