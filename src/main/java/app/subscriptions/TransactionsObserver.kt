package app.subscriptions

import ad.b_2
import app.data.UploadSource
import app.errors.ApiException
import app.errors.NetworkException
import app.kpi2.Revenue
import cd.e
import xc.k_2

/**
 * Upload results are produced on subscribeOnScheduler and delivered to the consumers on
 * observeOnScheduler.
 */
class TransactionsObserver(
    private val transactionsRepository: UploadSource,
    private val subscribeOnScheduler: k_2,
    private val observeOnScheduler: k_2
) {

    fun subscribeTransactions(
        successConsumer: e<Revenue>,
        errorConsumer: e<String?>,
        loadingConsumer: e<Boolean>,
        connectionErrorConsumer: e<Throwable>
    ): b_2 {
        // Loading is signalled before subscribing, so the consumers see true even if the stream
        // fails at once.
        loadingConsumer.accept(true)

        return transactionsRepository
            .observeUploads()
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)
            .i(
                {
                    successConsumer.accept(it)
                    // Loading is cleared after each emitted value, so a later emission does not
                    // set it back to true.
                    loadingConsumer.accept(false)
                },
                {
                    // API and network failures go to errorConsumer as a message that may be null;
                    // any other throwable goes to connectionErrorConsumer.
                    when(it){
                        is ApiException -> errorConsumer.accept(it.errorBody?.message)
                        is NetworkException -> errorConsumer.accept(it.message)
                        else -> connectionErrorConsumer.accept(it)
                    }
                    loadingConsumer.accept(false)
                }
            )
    }
}
