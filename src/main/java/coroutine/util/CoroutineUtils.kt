/*
 * Starts suspend lambdas on the calling thread without dispatching them, by invoking the compiled
 * lambda as a plain function that takes the continuation as its last argument. The two start
 * functions install the completion's thread context for that first synchronous run, then hand an
 * immediate result or exception to the completion. runInScope instead completes a ScopeCoroutine
 * and returns the outcome to its caller. The file-level suppression lets these functions use
 * internal kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineUtils {
    /** Runs [block] in the current thread and resumes [completion] with its outcome unless it suspends. */
    fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
        // Lets debug probes register the coroutine; the continuation it returns is the one used
        // for every resume below.
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                @Suppress("UNCHECKED_CAST")
                (block as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
            } finally {
                // Restored in finally so that a throwing block does not leave the completion's
                // thread context installed on this thread.
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A synchronous throw goes to the completion, and returning here prevents a second
            // resume below.
            actualCompletion.resumeWithException(e)
            return
        }
        // COROUTINE_SUSPENDED means the lambda will resume the completion itself later, so
        // resuming here would resume it twice.
        if (value !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resume(value as T)
        }
    }

    /** Same as [startCoroutine], with [receiver] passed to [block]. */
    fun <R, T> startCoroutineWithReceiver(block: suspend R.() -> T, receiver: R, completion: Continuation<T>)
    {
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                @Suppress("UNCHECKED_CAST")
                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            actualCompletion.resumeWithException(e)
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resume(value as T)
        }
    }

    /**
     * Runs [block] in the current thread with [scope] as its completion and returns its result,
     * or COROUTINE_SUSPENDED when it suspends or still waits for children.
     */
    internal fun <T, R> runInScope(
        scope: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val completion: Continuation<T> = scope
        val result = try {
            @Suppress("UNCHECKED_CAST")
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
        } catch (e: Throwable) {
            // A thrown exception becomes a completed-exceptionally state, so makeCompletingOnce
            // can finish the scope with it.
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = scope.makeCompletingOnce(result)
        // The scope is still waiting for child coroutines, so the caller is told to suspend until
        // they finish.
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        // A failed final state is rethrown as its cause instead of being returned.
        if (state is CompletedExceptionally) throw state.cause
        return state.unboxState()
    }
}
