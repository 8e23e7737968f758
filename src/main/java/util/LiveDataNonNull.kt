package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes [LiveData], skipping null values. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, listener: (T) -> Unit) =
    observe(owner) { value -> value?.let(listener) }
