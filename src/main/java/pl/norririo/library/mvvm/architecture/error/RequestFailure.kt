/*
 * Wraps a throwable so a failed request can be passed around as a value.
 */
package pl.norririo.library.mvvm.architecture.error

data class RequestFailure(val throwable: Throwable)
