/*
 * LiveData helpers. scanMap folds each source value into a MediatorLiveData, changeValue sets a
 * value from any thread, and the observe helpers drop nulls or deliver one-shot events.
 */
package pl.norririo.library.mvvm.architecture.liveData

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

fun <S, R> scanMap(
    liveData: MediatorLiveData<S>,
    startValue: S,
    switchMapTo: LiveData<R>,
    mapValueWithLastValue: (S, R) -> S
) {
    // The mediator is null before the first emission, so startValue seeds the fold; e.g. start 0,
    // sources 2 then 3, with s + r gives 2, then 5.
    liveData.addSource(switchMapTo) { result ->
        liveData.value = mapValueWithLastValue(liveData.value ?: startValue, result)
    }
}

@JvmName("scanMapOn")
fun <S, R> MediatorLiveData<S>.scanMap(initial: S, source: LiveData<R>, operation: (S, R) -> S) {
    scanMap(this, initial, source, operation)
}

fun <T> changeValue(liveData: MutableLiveData<T>, value: T) {
    // Set at once on the main thread; elsewhere postValue may merge rapid posts into the last one.
    if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value
    else liveData.postValue(value)
}

@JvmName("changeValueOn")
fun <T> MutableLiveData<T>.changeValue(value: T) {
    changeValue(this, value)
}

fun <T> LiveData<T>.observeSkipNull(owner: LifecycleOwner, onChanged: (T) -> Unit) =
    observe(owner) { value -> if (value != null) onChanged(value) }

/**
 * consume empties the event, so re-observing does not repeat it.
 */
fun <T> LiveData<LifecycledObject<T>>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) =
    observe(owner) { event -> event?.consume()?.let(onEvent) }

fun <T> MutableLiveData<LifecycledObject<T>>.postEvent(value: T) {
    changeValue(this, LifecycledObject(value))
}
