/*
 * Fetches day-by-day earnings for a date range, turns string dates and numeric values into
 * DatedAmount items sorted oldest first, and hands them to callbacks on the observe scheduler. The
 * loading callback is raised before subscribing and cleared after each result or error. The caller
 * disposes the returned subscription to cancel.
 */
package app.affiliate.earnings

import app.data.AccountRepository
import app.kpi2.DatedAmount
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Scheduler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EarningsChartLoader(
    private val affiliateEarningRepository: AccountRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun load(
        start: Date,
        end: Date,
        locale: Locale,
        successConsumer: Consumer<List<DatedAmount>>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: Consumer<Throwable>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        // Each call builds its own formatter, which the map below captures, because
        // SimpleDateFormat is not thread-safe and so is not shared across loads.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", locale)
        // Map keys must be strings in yyyy/MM/dd form and values must be Numbers. Otherwise the
        // parse or cast fails, and that error reaches connectionErrorConsumer.
        return (affiliateEarningRepository.observeActivity(start, end, "day") as io.reactivex.rxjava3.core.Observable<Map<*, *>>)
            .map { earnings ->
                earnings.map { DatedAmount(dateFormat.parse(it.key as String), (it.value as Number).toDouble()) }
            }
            .map(DateSorter.SORT_BY_DATE)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                { brivoBex ->
                    successConsumer.accept(brivoBex)
                    loadingConsumer.accept(false)
                },
                { throwable ->
                    when (throwable) {
                        is ApiException -> errorConsumer(throwable.errorBody?.message)
                        is NetworkException -> errorConsumer(throwable.message)
                        else -> connectionErrorConsumer.accept(throwable)
                    }
                    loadingConsumer.accept(false)
                }
            )
    }
}
