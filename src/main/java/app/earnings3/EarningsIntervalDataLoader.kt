/*
 * Loads the vendor's monthly earnings as an Rx stream, turns each yyyy/MM key into a dated amount
 * sorted by time, and derives quarter and year totals from that same list. Results reach the
 * caller only through callbacks: the loading flag goes true before subscribing and false after
 * either data or an error. API and network failures pass a message to onError, and any other
 * failure goes to onThrowable. Disposing the returned Disposable is up to the caller.
 */
package app.earnings3

import app.data.WalletRepository
import app.kpi2.ChartEntry
import app.kpi2.DatedAmount
import app.kpi2.PayoutsIntervalData
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import period.DateHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Loads the vendor's earnings per month and delivers them by month, by quarter and by year. */
class EarningsIntervalDataLoader(
    private val earningRepository: WalletRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    /**
     * Month names are German only for the exact de or de_DE default locale, and English otherwise,
     * so de_AT also gets English; the choice is fixed when the loader is built.
     */
    private val monthFormat = SimpleDateFormat("MMM", if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) Locale.getDefault() else Locale.ENGLISH)

    fun load(
        locale: Locale,
        onData: (PayoutsIntervalData) -> Unit,
        onError: (String?) -> Unit,
        onThrowable: (Throwable) -> Unit,
        onLoadingChanged: (Boolean) -> Unit
    ): Disposable {
        onLoadingChanged(true)
        // Month keys read yyyy/MM; a key that does not parse sends the stream to the error path.
        val format = SimpleDateFormat("yyyy/MM", locale)
        return (earningRepository.observeTransactions(DateHelper.Bounds.rangeStart(), DateHelper.rangeEnd(), "month") as Observable<Map<*, *>>)
            .map { months ->
                val points = months.map { DatedAmount(format.parse(it.key as String)!!, it.value.toString().toDouble()) }
                    .sortedBy { it.date.time }
                // The points are already sorted and groupBy keeps first-seen order, so the quarter
                // and year lists also run oldest first.
                PayoutsIntervalData(points, byQuarter(points), byYear(points))
            }
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
            .subscribe({
                onData(it)
                onLoadingChanged(false)
            }, {
                when (it) {
                    is ApiException -> onError(it.errorBody?.message)
                    is NetworkException -> onError(it.message)
                    else -> onThrowable(it)
                }
                // This runs after every error branch, so the indicator clears whatever kind of
                // failure arrives.
                onLoadingChanged(false)
            })
    }

    /** One entry per quarter of a year, titled with its month names and holding their sum. */
    private fun byQuarter(points: List<DatedAmount>): List<ChartEntry> =
        points.groupBy { field(it, Calendar.YEAR) * 4 + field(it, Calendar.MONTH) / 3 }.values.map { quarter ->
            ChartEntry(quarter.first().date, field(quarter.first(), Calendar.MONTH) / 3 + 1,
                quarter.joinToString(", ") { monthFormat.format(it.date) }, quarter.sumOf { it.amount })
        }

    private fun byYear(points: List<DatedAmount>): List<DatedAmount> =
        points.groupBy { field(it, Calendar.YEAR) }.values.map { year -> DatedAmount(year.first().date, year.sumOf { it.amount }) }

    /**
     * Uses a fresh Calendar in the default time zone; MONTH is zero-based, so May 2023 gives key
     * 2023*4+1, which is the year's second quarter.
     */
    private fun field(point: DatedAmount, field: Int) = Calendar.getInstance().apply { time = point.date }.get(field)
}
