/*
 * Loads earnings from the account repository and turns them into chart data. subscribeReport
 * parses the repository's month-keyed amounts into dated payouts and sorts them by time. It then
 * builds two summaries from that same sorted list: summarizeMonthly merges runs of payouts into
 * labelled chart entries, and summarizeYearly sums payouts per DateFields key. The raw list and
 * both summaries reach the caller together, and the loading callback gets true before the request
 * and false after either outcome.
 */
package app.affiliate.earnings

import app.data.AccountRepository
import app.kpi2.ChartEntry
import app.kpi2.DatedAmount
import app.kpi2.PayoutsIntervalData
import calendar.DateFields
import period.DateHelper
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Locale

class EarningsReportLoader(
    private val affiliateEarningRepository: AccountRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    // Month names follow a German locale, every other locale falls back to English.
    private val monthFormat = SimpleDateFormat(
        "MMM", when (Locale.getDefault()) {
            Locale.GERMANY, Locale.GERMAN -> Locale.getDefault()
            else -> Locale.ENGLISH
        }
    )

    // Groups consecutive payouts of the same period and lists their month names.
    private fun summarizeMonthly(payouts: List<DatedAmount>): List<ChartEntry> {
        val monthlyPayouts = ArrayList<ChartEntry>()
        // An empty input returns an empty list here, before first() could throw
        // NoSuchElementException.
        if (payouts.isEmpty()) {
            return monthlyPayouts
        }

        var currentMonth = payouts.first().date
        var monthSummary = ""
        var monthlyAmount = 0.0

        // Relies on the input being sorted by date, because an entry is closed whenever quarterOf
        // changes from the previous payout. If quarterOf puts Jan 10 and Feb 5 together and Apr 7
        // apart, the result is "Jan, Feb" worth 15 and then "Apr" worth 7.
        for (payout in payouts) {
            if (DateHelper.quarterOf(currentMonth) != DateHelper.quarterOf(payout.date)) {
                monthSummary = monthSummary.removeSuffix(", ")
                monthlyPayouts.add(
                    ChartEntry(
                        currentMonth,
                        DateHelper.quarterOf(currentMonth),
                        monthSummary,
                        monthlyAmount
                    )
                )
                monthlyAmount = 0.0
                monthSummary = ""
            }
            // Each entry keeps the date of the last payout in its run, not the first.
            currentMonth = payout.date
            monthlyAmount += payout.amount
            monthSummary += monthFormat.format(payout.date) + ", "
        }

        // The final run is added only when its total is positive, so a trailing run summing to
        // zero or less is dropped, unlike earlier runs.
        if (monthlyAmount > 0) {
            monthSummary = monthSummary.removeSuffix(", ")
            monthlyPayouts.add(
                ChartEntry(
                    currentMonth,
                    DateHelper.quarterOf(currentMonth),
                    monthSummary,
                    monthlyAmount
                )
            )
        }


        return monthlyPayouts


    }

    private fun summarizeYearly(payouts: List<DatedAmount>): List<DatedAmount> {
        // groupBy keeps keys in first-seen order and each group in input order, so with sorted
        // input every entry carries the earliest date of its group together with the group's
        // summed amount.
        val yearlyPayouts = payouts.groupBy { DateFields.field(it.date) }
            .filter { it.value.isNotEmpty() }
            .map { entry ->
                DatedAmount(entry.value.first().date, entry.value.sumByDouble { it.amount })
            }

        return yearlyPayouts
    }


    fun subscribeReport(
        locale: Locale,
        successConsumer: Consumer<PayoutsIntervalData>,
        errorConsumer: Consumer<Any?>,
        connectionErrorConsumer: Consumer<Any?>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // Sent synchronously before subscribing, so the caller sees loading before any repository
        // work is scheduled.
        loadingConsumer.accept(true)



        // Keys must follow the yyyy/MM pattern. A key that fails to parse throws inside map, and
        // because that exception is neither ApiException nor NetworkException it reaches
        // connectionErrorConsumer.
        val dateFormat = SimpleDateFormat("yyyy/MM", locale)
        return (affiliateEarningRepository
            .observeActivity(DateHelper.Bounds.rangeStart(), DateHelper.rangeEnd(), "month") as Observable<Map<String, Number>>)
            .map { map -> map.map { DatedAmount(dateFormat.parse(it.key), it.value.toDouble()) } }
            .map { list -> list.sortedBy { it.date.time } }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                Consumer { payouts ->
                    val monthlyPayout = summarizeMonthly(payouts)
                    // Both summaries read the same sorted list that is also passed on unchanged as
                    // the raw payouts.
                    val yearlyPayouts = summarizeYearly(payouts)

                    successConsumer.accept(
                        PayoutsIntervalData(
                            payouts,
                            monthlyPayout,
                            yearlyPayouts
                        )
                    )
                    loadingConsumer.accept(false)
                },
                Consumer {
                    // An ApiException forwards its error body's message, which may be null, and a
                    // NetworkException forwards its message. Any other throwable goes whole to
                    // connectionErrorConsumer.
                    val consumer: Consumer<Any?>
                    val item: Any?
                    when (it) {
                        is ApiException -> {
                            consumer = errorConsumer
                            item = it.errorBody?.message
                        }

                        is NetworkException -> {
                            consumer = errorConsumer
                            item = it.message
                        }

                        else -> {
                            consumer = connectionErrorConsumer
                            item = it
                        }
                    }
                    consumer.accept(item)
                    // Loading is also cleared on the error path, after the error callback has run.
                    loadingConsumer.accept(false)
                }

            )

    }
}
