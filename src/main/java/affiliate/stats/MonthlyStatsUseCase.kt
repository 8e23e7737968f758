package affiliate.stats

import app.data.ProfileRepository
import app.kpi2.ChartEntry
import app.kpi2.DatedAmount
import app.kpi2.PayoutsIntervalData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import period.DateHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Loads the affiliate's payouts per month and delivers them by month, by quarter and by year. */
class MonthlyStatsUseCase(
    private val profileRepository: ProfileRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    // Month names are German only for German locales, English otherwise.
    private val monthFormat = SimpleDateFormat("MMM", if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) Locale.getDefault() else Locale.ENGLISH)

    fun loadMonthlyStats(
        locale: Locale,
        onData: (PayoutsIntervalData) -> Unit,
        onMessage: (String?) -> Unit,
        onError: (Throwable) -> Unit,
        onLoading: (Boolean) -> Unit
    ): Disposable {
        // Month keys read yyyy/MM; a key that does not parse sends the stream to the error path.
        val format = SimpleDateFormat("yyyy/MM", locale)
        // The month range comes from DateHelper; only locale is taken from the caller.
        return (profileRepository.observeHistory(DateHelper.Bounds.rangeStart(), DateHelper.rangeEnd(), "month") as Observable<Map<*, *>>)
            .map { months ->
                val points = months.map { DatedAmount(format.parse(it.key as String)!!, it.value.toString().toDouble()) }
                    .sortedBy { it.date.time }
                // Quarters are keyed by year*4 + month/3, with months from 0. August (7) gives
                // index 2 and is shown as quarter 3. groupBy keeps first-seen order, so with the
                // points sorted, quarters and years come out in date order.
                PayoutsIntervalData(points, byQuarter(points), byYear(points))
            }
            .subscribeReporting(subscribeOnScheduler, observeOnScheduler, onData, onMessage, onError, onLoading)
    }

    /** One entry per quarter of a year, titled with its month names and holding their sum. */
    private fun byQuarter(points: List<DatedAmount>): List<ChartEntry> =
        points.groupBy { field(it, Calendar.YEAR) * 4 + field(it, Calendar.MONTH) / 3 }.values.map { quarter ->
            ChartEntry(quarter.first().date, field(quarter.first(), Calendar.MONTH) / 3 + 1,
                quarter.joinToString(", ") { monthFormat.format(it.date) }, quarter.sumOf { it.amount })
        }

    /**
     * Each year's entry carries the date of its first month present, not January's.
     */
    private fun byYear(points: List<DatedAmount>): List<DatedAmount> =
        points.groupBy { field(it, Calendar.YEAR) }.values.map { year -> DatedAmount(year.first().date, year.sumOf { it.amount }) }

    /**
     * A new Calendar for every call, in the default time zone, as SimpleDateFormat uses when
     * parsing.
     */
    private fun field(point: DatedAmount, field: Int) = Calendar.getInstance().apply { time = point.date }.get(field)
}
