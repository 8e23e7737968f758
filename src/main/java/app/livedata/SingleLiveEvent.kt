package app.livedata

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * This LiveData only calls the observer if there's an explicit call to setValue() or clear().
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {

    /**
     * Raised on every setValue and consumed by the first wrapper that sees it, so one value
     * reaches at most one observer.
     */
    private val pending = AtomicBoolean(false)

     fun clear(){
        setValue(null)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // Forward each pending value only once
        super.observe(owner) {
            // Also keeps a stored value from being delivered again when the owner becomes active
            // again or re-subscribes.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T?) {
        // Must be raised before super.setValue, because dispatch to observers happens inside that
        // call.
        pending.set(true)
        super.setValue(value)
    }
}
