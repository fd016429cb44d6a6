/*
 * A ViewModel that is also a main-thread coroutine scope and a lifecycle owner, so subclasses can
 * launch and observe on themselves; both end in onCleared.
 */
package pl.norririo.library.mvvm.architecture.viewModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseCoroutineViewModel : ViewModel(), CoroutineScope, LifecycleOwner {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Starts RESUMED so observers using this owner are active at once.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onCleared() {
        super.onCleared()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Cancels the SupervisorJob together with all child coroutines.
        cancel()
    }
}
