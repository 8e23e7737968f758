package app.payouts

import period.DateHelper
import app.data.ContactRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.ChartEntry
import app.kpi2.DatedAmount
import app.kpi2.PayoutsIntervalData
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MonthlyPayoutLoader(
    private val payoutsRepository: ContactRepository,
    private val subscribeScheduler: Scheduler,
    private val observeScheduler: Scheduler,
) {

    private val monthFormat = SimpleDateFormat("MMM", chooseLocale())

    private fun chooseLocale(): Locale {
        // Month labels are German only when the default locale is exactly German or Germany; every
        // other locale, including other German regions, gets English names.
        return if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) {
            Locale.getDefault()
        } else {
            Locale.ENGLISH
        }
    }

    // Sums consecutive records of the same quarter into one entry labelled with their month names.
    private fun groupByWeek(list: List<DatedAmount>): List<ChartEntry> {
        // This assumes the list is already sorted by date, so that records from the same quarter sit
        // next to each other.
        var prevRecord: DatedAmount? = null
        var weekRecordsValue = 0.0
        var weekRecordsMonth = ""
        val out = mutableListOf<ChartEntry>()

        for (record in list) {
            // A quarter is flushed only when the quarter number changes. The same quarter in
            // different years, with nothing in between, would be merged into one entry.
            if (prevRecord != null &&
                quarterOf(prevRecord.date) != quarterOf(record.date)
            ) {
                out += ChartEntry(
                    prevRecord.date,
                    quarterOf(prevRecord.date),
                    weekRecordsMonth.removeSuffix(", "),
                    weekRecordsValue,
                )
                weekRecordsValue = 0.0
                weekRecordsMonth = ""
            }
            prevRecord = record
            weekRecordsValue += record.amount
            // Each record adds its month name, so a quarter with three records in March is labelled
            // "Mar, Mar, Mar" after the trailing separator is removed.
            weekRecordsMonth += "${monthFormat.format(record.date)}, "
        }

        // The last quarter is added only when its sum is positive. An empty list is skipped this way,
        // but a final quarter that sums to zero or less is dropped too.
        if (weekRecordsValue > 0) {
            out += ChartEntry(
                prevRecord!!.date,
                quarterOf(prevRecord.date),
                weekRecordsMonth.removeSuffix(", "),
                weekRecordsValue,
            )
        }

        return out
    }

    private fun groupByMonth(list: List<DatedAmount>): List<DatedAmount> {
        // The mutable map keeps insertion order, so the years come out in the order they first
        // appear in the sorted input.
        val sorted = mutableMapOf<Int, MutableList<DatedAmount>>()
        list.forEach { point ->
            sorted
                .getOrPut(yearOf(point.date)) { mutableListOf() }
                .add(point)
        }

        // Remove empty months
        val corrected = sorted.filterValues { points -> points.isNotEmpty() }

        return corrected.map { (_, points) ->
            val date = points.first().date
            val amount = points.sumByDouble { it.amount }
            DatedAmount(date, amount)
        }
    }

    fun loadMonthlySummary(
        locale: Locale,
        successConsumer: Consumer<PayoutsIntervalData>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: Consumer<Throwable>,
        loadingConsumer: Consumer<Boolean>,
    ): Disposable {
        loadingConsumer.accept(true)

        // Month keys are parsed to the first day of the month; a key that fails to parse throws
        // and goes to the error handler.
        val format = SimpleDateFormat("yyyy/MM", locale)

        return (payoutsRepository.observeContactHistory(DateHelper.Bounds.rangeStart(), DateHelper.rangeEnd(), "month") as io.reactivex.rxjava3.core.Observable<Map<*, *>>)
            .map { values ->
                values.entries.map { (key, value) ->
                    val parsedDate = format.parse(key as String)!!
                    DatedAmount(parsedDate, value.toString().toDouble())
                }
            }
            .map(SortMonthsFunction::sortPoints)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { result ->
                    val weeklyData = groupByWeek(result)
                    // Weekly and monthly groupings are both built from the same sorted list, and
                    // the raw points are passed along as totalData.
                    val monthlyData = groupByMonth(result)

                    val data = PayoutsIntervalData(
                        totalData = result,
                        weeklyData = weeklyData,
                        monthlyData = monthlyData,
                    )
                    successConsumer.accept(data)
                    loadingConsumer.accept(false)
                },
                { throwable ->
                    when (throwable) {
                        is ApiException -> {
                            errorConsumer(throwable.errorBody?.message)
                            loadingConsumer.accept(false)
                        }
                        is NetworkException -> {
                            errorConsumer(throwable.message)
                            loadingConsumer.accept(false)
                        }
                        else -> {
                            connectionErrorConsumer.accept(throwable)
                            loadingConsumer.accept(false)
                        }
                    }
                })
    }

    /** Quarter of the year, 1 to 4. */
    private fun quarterOf(date: Date): Int = Calendar.getInstance().apply { time = date }.get(Calendar.MONTH) / 3 + 1

    private fun yearOf(date: Date): Int = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)

    private object SortMonthsFunction {

        fun sortPoints(list: List<DatedAmount>) = list.sortedWith(MonthDateComparator())

        private class MonthDateComparator : Comparator<DatedAmount> {
            override fun compare(left: DatedAmount, right: DatedAmount): Int {
                return (left.date.time compareTo right.date.time)
            }
        }
    }
}
