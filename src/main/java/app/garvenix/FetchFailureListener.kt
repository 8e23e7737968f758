/*
 * Passes a failed task's exception on to the waiting coroutine.
 */
package app.garvenix

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class FetchFailureListener(private val continuation: CancellableContinuation<Unit>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The isActive check skips a coroutine that another listener has already resumed or
        // cancelled, because resuming it twice throws.
        if (continuation.isActive) continuation.resumeWithException(exception)
    }
}
