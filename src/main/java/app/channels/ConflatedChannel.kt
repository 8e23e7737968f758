package app.channels

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Channel that buffers at most one element and conflates all subsequent `send` and `trySend` invocations,
 * so that the receiver always gets the last element sent. Back-to-back sent elements are _conflated_ &mdash;
 * only the most recently sent element is received, while previously sent elements **are lost**.
 * Sender to this channel never suspends.
 *
 * All access to the buffered value is guarded by [lock].
 */
internal open class ConflatedChannel<E : Any>(onUndeliveredElement: ((E) -> Unit)?) :
    AbstractChannel<E>(onUndeliveredElement) {
    private val lock: ReentrantLock = ReentrantLock()
    private var value: Any? = ChannelSymbols.EMPTY

    /**
     * Returns OFFER_SUCCESS, a Closed token, or the waiting node's offerResult. It never suspends
     * and never reports the buffer as full.
     */
    override fun offerInternal(element: E): Any {
        var receive: ExtendedLayoutNode? = null
        lock.withLock {
            // Checked under the lock so no element is stored or handed over once the channel is
            // closed.
            closedOrNull?.let { return it }
            // if there is no element sitting in the buffer...
            if (value === ChannelSymbols.EMPTY) {
                // ...try to hand the element straight to a waiting node
                while (true) {
                    // A node whose tryResumeSend returns null no longer takes the element, so the
                    // loop moves on to the next one.
                    receive = takeFirstSendOrPeekClosed()
                    if (receive == null) break // break when nobody is waiting
                    if (receive is Closed) return receive!! // the channel is closed
                    // try to hand the element over
                    if (receive!!.tryResumeSend(element, null) != null) break
                }
            }
            if (receive == null) {
                // The new element is stored before a failure from onUndeliveredElement for the
                // replaced one is thrown.
                swapValue(element)?.let { throw it } // store the element, replacing the previous one
                return ChannelSymbols.OFFER_SUCCESS
            }
        }

        // A waiting node took the element; complete the hand-off outside of the lock
        receive!!.completeResumeSend(element)

        // The hand-off result comes from the node that received the element.
        return receive!!.offerResult
    }

    override fun onCancelIdempotent(wasClosed: Boolean) {
        // The buffer is cleared first and super's cancellation runs before any undelivered-element
        // failure is thrown.
        val undeliveredElementException = lock.withLock { swapValue(ChannelSymbols.EMPTY) }
        super.onCancelIdempotent(wasClosed = wasClosed)
        undeliveredElementException?.let { throw it }
    }

    // Replaces the buffered value; a replaced element goes to onUndeliveredElement and its failure is returned.
    // Callers hold the lock.
    @Suppress("UNCHECKED_CAST")
    private fun swapValue(element: Any?): UndeliveredElementException? {
        val old = value
        val undeliveredElementException =
            if (old !== ChannelSymbols.EMPTY) this.onUndeliveredElement?.callUndeliveredElementCatchingException(old as E) else null
        value = element
        return undeliveredElementException
    }

    override fun enqueueReceive(receive: Receive<E>): Boolean {
        // Enqueued under the same lock as offerInternal, so the two never interleave.
        return lock.withLock { super.enqueueReceive(receive) }
    }

    final override val isBufferAlwaysEmpty: Boolean
        get() = false
    final override val isBufferAlwaysFull: Boolean
        get() = false

    final override val isBufferFull: Boolean
        get() = false

    final override val isBufferEmpty: Boolean
        get() = lock.withLock { value === ChannelSymbols.EMPTY }

    override val bufferDescription: String
        get() = lock.withLock { "(value=$value)" }

    override fun pollInternal(): Any? {
        lock.withLock {
            // With an empty buffer this returns the Closed token if the channel is closed,
            // otherwise NULL.
            if (value === ChannelSymbols.EMPTY) return closedOrNull ?: ChannelSymbols.NULL
            // Taking the value empties the buffer, so each element is received at most once.
            return value.also { value = ChannelSymbols.EMPTY }
        }
    }
}
