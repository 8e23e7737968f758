/*
 * Turns the repository's per-day transaction map for a date span into a list of DatedAmount sorted
 * by date. It reports the outcome through caller-supplied callbacks. The loading callback is set
 * true before subscribing and false after each emitted list or after the error. The caller stops
 * the stream through the returned Disposable.
 */
package app.earnings3

import app.data.WalletRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.DatedAmount
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Loads daily earnings for the specified date span
 * @property earningRepository Earnings repository
 * @property subscribeOnScheduler Thread to be used for subscription
 * @property observeOnScheduler Thread to be used for observing results
 */
class DailyEarningsLoader(
    private val earningRepository: WalletRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadDailyEarnings(
        start: Date,
        end: Date,
        locale: Locale,
        successConsumer: Consumer<List<DatedAmount>>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        // A new formatter is made for each call. Every map key must be a string in year/month/day
        // form, or parse throws and the stream ends in the error branch, where it reaches
        // connectionErrorConsumer.
        val format = SimpleDateFormat("yyyy/MM/dd", locale)
        return (earningRepository.observeTransactions(start, end, "day") as io.reactivex.rxjava3.core.Observable<Map<*, *>>)
            .map { currencyMap ->
                currencyMap.entries.map {
                    // Values are read through toString(), so a numeric 12 and a string "12.5" both
                    // convert. Anything else throws NumberFormatException, which the else branch
                    // below passes to connectionErrorConsumer.
                    DatedAmount(
                        format.parse(it.key as String),
                        it.value.toString().toDouble()
                    )
                }
            }.map { datedAmounts ->
                datedAmounts.sortedBy { it.date.time }
            }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                Consumer {
                    successConsumer.accept(it)
                    loadingConsumer.accept(false)
                },
                Consumer {
                    when (it) {
                        is ApiException -> errorConsumer(it.errorBody()?.message())
                        is NetworkException -> errorConsumer(it.message)
                        else -> connectionErrorConsumer(it)
                    }
                    loadingConsumer.accept(false)
                }
            )
    }
}
