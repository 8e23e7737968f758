package app.coroutines

import kotlinx.coroutines.Job

/** Cancels an optional coroutine job; constructing one cancels [job] at once. */
class JobCanceller(job: Job?) {
    /**
     * Cancelling happens here, once. The instance keeps no reference to the job afterwards.
     */
    init {
        cancel(job)
    }

    companion object {
        fun cancel(job: Job?) {
            // A null job does nothing. Cancelling a finished or already cancelled job changes
            // nothing.
            job?.cancel()
        }
    }
}
