package app.common.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes [liveData] for as long as [owner] is alive. */
fun <T> observeWith(liveData: LiveData<T>, owner: LifecycleOwner, listener: (T) -> Unit) =
    liveData.observeWith(owner, listener)
