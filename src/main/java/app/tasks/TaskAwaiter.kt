/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result, throws its
 * exception or cancels the coroutine.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Executor

object TaskAwaiter {

    /**
     * Public entry point that passes the task straight to awaitInternal.
     */
    suspend fun <T> await(task: Task<T>): T {
        return awaitInternal(task)
    }

    private suspend fun <T> awaitInternal(task: Task<T>): T {
        // A task that has already finished is answered without suspending
        if (task.isComplete) {
            val error = task.exception
            when {
                // The recorded exception is checked before the cancelled flag, so a failed task
                // rethrows its error rather than reporting cancellation.
                error != null -> throw error
                task.isCanceled -> throw CancellationException("Task $task was cancelled normally.")
                else -> return task.result
            }
        }
        // Only reached for unfinished tasks; the listener runs once on completion on the
        // completing thread.
        return suspendCancellableCoroutine { cont ->
            task.addOnCompleteListener(
                Executor { it.run() },
                {
                    // Keeps the same order as the finished-task path: the exception first, then
                    // cancellation, then the result.
                    val error = it.exception
                    if (error == null) {
                        if (it.isCanceled) {
                            // Cancelling with no cause makes the suspended caller receive a
                            // CancellationException.
                            cont.cancel(null)
                        } else {
                            cont.resume(it.result)
                        }
                    } else {
                        cont.resumeWithException(error)
                    }
                }
            )
        }
    }

}
