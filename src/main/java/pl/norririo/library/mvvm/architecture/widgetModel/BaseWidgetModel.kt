/*
 * A coroutine scope that shares the given owner's lifecycleScope context, so launched work is
 * cancelled when that lifecycle is destroyed.
 */
package pl.norririo.library.mvvm.architecture.widgetModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

abstract class BaseWidgetModel(lifecycleOwner: LifecycleOwner) : CoroutineScope {
    override val coroutineContext: CoroutineContext = lifecycleOwner.lifecycleScope.coroutineContext
}
