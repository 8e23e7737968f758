/*
 * Resumes a waiting coroutine when a Play services task finishes: normally on success, and with
 * the task's error otherwise.
 */
package app.garvenix

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FetchCompleteListener(private val continuation: CancellableContinuation<Unit>) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful && continuation.isActive) {
            continuation.resume(Unit)
        } else {
            // A task that failed without an exception still fails the coroutine, using
            // IllegalArgumentException as the fallback.
            continuation.resumeWithException(task.exception ?: IllegalArgumentException())
        }
    }
}
