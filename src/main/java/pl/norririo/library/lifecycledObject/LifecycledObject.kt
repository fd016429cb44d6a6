package pl.norririo.library.lifecycledObject

/**
 * A one-shot value (an effect) that is handed out only once.
 */
class LifecycledObject<T>(private val value: T) {
    private var consumed = false

    fun consume(): T? = if (consumed) null else value.also { consumed = true }
}
