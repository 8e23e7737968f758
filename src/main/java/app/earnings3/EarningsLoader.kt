/*
 * Subscribes to the repository's balance stream and hands each BrivoBex to the caller. Work is
 * subscribed on one scheduler and observed on another. Errors are sorted by type: API and network
 * failures become a message string, and any other throwable goes to the connection-error callback.
 */
package app.earnings3

import app.data.WalletRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.BrivoBex
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Loads balance information about earnings
 * @property earningRepository Earnings repository
 * @property subscribeOnScheduler Thread to be used for subscription
 * @property observeOnScheduler Thread to be used for observing results
 */
class EarningsLoader(
    private val earningRepository: WalletRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadEarnings(
        successConsumer: Consumer<BrivoBex>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // Raised before subscribing and cleared by both callbacks below, so it stays true until
        // the first emission or the error.
        loadingConsumer.accept(true)
        return (earningRepository
            .observeBalance() as io.reactivex.rxjava3.core.Observable<BrivoBex>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(Consumer {
                successConsumer.accept(it)
                loadingConsumer.accept(false)
            }, Consumer {
                // For an ApiException the message comes from the error body, so it is null when
                // there is no body.
                when (it) {
                    is ApiException -> errorConsumer(it.errorBody()?.message())
                    is NetworkException -> errorConsumer(it.message)
                    else -> connectionErrorConsumer(it)
                }
                loadingConsumer.accept(false)
            })
    }
}
