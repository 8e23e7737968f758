package app.subscriptions

import ad.b_2
import app.data.ListingRepository
import app.dates.DateHelper
import app.errors.ApiException
import app.errors.NetworkException
import app.kpi2.CountValue
import cd.e
import xc.k_2

class CustomersLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: k_2,
    private val observeOnScheduler: k_2
) {
    fun loadCustomers(
        successConsumer: e<CountValue?>,
        errorConsumer: e<Any?>,
        connectionErrorConsumer: e<Any?>,
        loadingConsumer: e<Boolean>
    ): b_2 {
        // Loading is set before subscribing, and each terminal path below clears it again.
        loadingConsumer.accept(true)
        val observable = customersRepository.observeRecent(
                startDate = DateHelper.Day.start(),
                endDate = DateHelper.now()
            )
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)

        // The caller owns the returned disposable and must dispose it to stop the delivery of
        // callbacks.
        val disposable = observable.i(
            { countValue: CountValue? ->
                successConsumer.accept(countValue)
                // Cleared after the result is delivered, so consumers see data before loading
                // ends.
                loadingConsumer.accept(false)
            },
            { throwable: Throwable ->
                when (throwable) {
                    is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                    is NetworkException -> errorConsumer.accept(throwable.message)
                    else -> connectionErrorConsumer.accept(throwable)
                }
                // ApiException and NetworkException show a message, and any other error counts as
                // a connection failure.
                loadingConsumer.accept(false)
            })

        return disposable
    }
}
