/*
 * Loads the account summary and passes each emitted BrivoBex to the success callback on the
 * observe scheduler. It uses the same loading-flag and error-routing scheme as
 * EarningsChartLoader.
 */
package app.affiliate.earnings

import app.data.AccountRepository
import app.kpi2.BrivoBex
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Scheduler

class EarningsSummaryLoader(
    private val affiliateEarningRepository: AccountRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadSummary(
        successConsumer: Consumer<BrivoBex>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: Consumer<Throwable>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // Raised synchronously on the caller's thread, before any scheduler hop.
        loadingConsumer.accept(true)
        return (affiliateEarningRepository.observeAccount() as io.reactivex.rxjava3.core.Observable<BrivoBex>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                { brivoBex ->
                    successConsumer.accept(brivoBex)
                    // Cleared after every emission, so a repository that emits repeatedly turns
                    // the flag off each time.
                    loadingConsumer.accept(false)
                },
                { throwable ->
                    when (throwable) {
                        is ApiException -> errorConsumer(throwable.errorBody?.message)
                        is NetworkException -> errorConsumer(throwable.message)
                        else -> connectionErrorConsumer.accept(throwable)
                    }
                    // Errors end the stream; an ApiException without an error body sends null to
                    // errorConsumer.
                    loadingConsumer.accept(false)
                }
            )
    }
}
