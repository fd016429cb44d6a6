/*
 * Task categories; view models filter progress events and query isRunning by these.
 */
package pl.norririo.framework.core.taskSystem

enum class TaskType {
    LOADING_DATA,
    DATABASE_UPDATE,
    OFFLINE_PHOTOS,
    OFFLINE_MAPS
}
