package app.common.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Object form of the LiveData helpers in LiveDataExtensions.kt. */
object LiveDataExtensions {
    /** Calls [listener] with every non-null value while [owner] is active. */
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, listener: (T) -> Unit) = liveData.observeWith(owner, listener)

    fun <T> combine(vararg sources: LiveData<T>): LiveData<ArrayList<T>> = mergeAll(*sources)
}
