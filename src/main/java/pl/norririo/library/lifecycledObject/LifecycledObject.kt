/*
 * Wraps a value that can be taken once; later consume calls return null.
 */
package pl.norririo.library.lifecycledObject

class LifecycledObject<T>(private val value: T) {
    private var consumed = false

    fun consume(): T? = if (consumed) null else value.also { consumed = true }
}
