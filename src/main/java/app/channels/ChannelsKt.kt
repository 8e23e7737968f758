@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channels

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Suspends until this channel is closed and then invokes [block].
 * If the wait fails or is cancelled, [block] is invoked as well and the exception is rethrown.
 *
 * Must be called from the producer's own context.
 */
public suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    // The caller's Job must be this producer itself; any other context fails immediately.
    if (kotlin.coroutines.coroutineContext[Job] !== this) error("awaitClose() can only be invoked from the producer context")
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } catch (e: Throwable) {
        // block also runs when the wait is cancelled or fails, and the exception is rethrown so
        // cancellation still propagates.
        block()
        throw e
    }
    // Normal path: the channel was closed, so invokeOnClose resumed the wait.
    block()
}

/**
 * Launches a producer coroutine that sends its values into a new channel and returns
 * that coroutine as a [ReceiveChannel].
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param capacity capacity of the created channel's buffer.
 * @param onBufferOverflow behaviour of the created channel when its buffer is full.
 * @param start how the coroutine is started.
 * @param onCompletion optional completion handler for the producer coroutine, installed before it starts.
 * @param block the coroutine code, which is invoked in the context of a [ProducerScope].
 */
public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    // Registered before start so the handler is installed even if the coroutine completes
    // immediately.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    // The coroutine itself is the ReceiveChannel, backed by the channel created above.
    return coroutine
}
