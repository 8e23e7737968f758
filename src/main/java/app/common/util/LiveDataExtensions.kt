/*
 * LiveData helpers that pass only non-null values to listeners, plus a merger that joins several
 * sources into one list. Each observe-style variant calls observeWith, which hands a value to the
 * listener only when it is non-null. mergeAll keeps one shared buffer for all sources. Once the
 * buffer holds as many values as there are sources, it emits a copied batch and starts again from
 * empty.
 */
package app.common.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, listener: (T) -> Unit) {
    this.observe(owner) { result ->
        invokeIfNotNull(listener, result)
    }
}

fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, listener: (T) -> Unit) = liveData.observeWith(owner, listener)

@JvmName("observeOn")
fun <T> LiveData<T>.observe(owner: LifecycleOwner, listener: (T) -> Unit) = observeWith(owner, listener)

fun <T> LiveData<T>.observeData(owner: LifecycleOwner, listener: (T) -> Unit) = observeWith(owner, listener)

fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, listener: (T) -> Unit) = observeWith(owner, listener)

fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, listener: (T) -> Unit) = observeWith(owner, listener)

fun <T> LiveData<T>.observeLiveData(owner: LifecycleOwner, listener: (T) -> Unit) = observeWith(owner, listener)

private fun <T> invokeIfNotNull(listener: (T) -> Unit, result: T?) {
    result?.let(listener)
}

fun <T> mergeAll(vararg liveItems: LiveData<T>): LiveData<ArrayList<T>> {
    val mediatorLiveData = MediatorLiveData<ArrayList<T>>()
    val mergedItems = ArrayList<T>()

    // The buffer counts arrivals, not distinct sources. With two sources, two emissions from the
    // first alone fill it and emit a batch of two.
    liveItems.forEach { liveData ->
        val dataObserver: (T?) -> Unit = { data ->
            if (data != null)
                mergedItems.add(data)

            if (mergedItems.size == liveItems.size) {
                // The emitted list is a copy, so clearing the collected values does not affect it.
                mediatorLiveData.value = ArrayList(mergedItems)
                mergedItems.clear()
            }
        }

        mediatorLiveData.addSource(liveData, Observer(dataObserver))
    }

    return mediatorLiveData
}
