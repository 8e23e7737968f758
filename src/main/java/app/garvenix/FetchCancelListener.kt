/*
 * Cancels the waiting coroutine when the Play services task it listens to is cancelled.
 */
package app.garvenix

import com.google.android.gms.tasks.OnCanceledListener
import kotlinx.coroutines.CancellableContinuation

internal class FetchCancelListener(private val continuation: CancellableContinuation<Unit>) : OnCanceledListener {
    override fun onCanceled() {
        continuation.cancel()
    }
}
