/*
 * Gives fragments a lazy value tied to the view lifecycle: it is built on first read, cached, and
 * cleared when the view is destroyed.
 */
package pl.norririo.framework.core.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

fun <T : Any> Fragment.lazyFragment(initializer: () -> T): Lazy<T> = ViewLifecycleLazy(this, initializer)

private class ViewLifecycleLazy<T : Any>(
    private val fragment: Fragment,
    private val initializer: () -> T
) : Lazy<T> {
    private var cached: T? = null

    override val value: T
        get() = cached ?: initializer().also { created ->
            cached = created
            // A read needs a live view, since viewLifecycleOwner throws without one; after the
            // view is destroyed, the next read builds a fresh value.
            fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) cached = null
            })
        }

    override fun isInitialized() = cached != null
}
