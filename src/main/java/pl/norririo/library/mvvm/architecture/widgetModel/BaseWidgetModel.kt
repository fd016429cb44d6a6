package pl.norririo.library.mvvm.architecture.widgetModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Model of a widget living inside a screen: its coroutines end with the owner's lifecycle.
 */
abstract class BaseWidgetModel(lifecycleOwner: LifecycleOwner) : CoroutineScope {
    override val coroutineContext: CoroutineContext = lifecycleOwner.lifecycleScope.coroutineContext
}
