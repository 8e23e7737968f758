/*
 * Fetches daily payout amounts between two dates from the repository, turns each yyyy/MM/dd key
 * and its value into a DatedAmount, sorts them by time and hands the list to the caller's
 * consumers. loadHistory reports loading as true before it subscribes, and as false after success
 * or any error. Failures are split three ways: API errors and network errors pass a message to
 * errorConsumer, and everything else goes to connectionErrorConsumer. The caller owns the returned
 * Disposable.
 */
package app.payouts

import app.data.ContactRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.DatedAmount
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PayoutHistoryLoader(
    private val payoutsRepository: ContactRepository,
    private val subscribeScheduler: Scheduler,
    private val observeScheduler: Scheduler,
) {

    fun loadHistory(
        start: Date,
        end: Date,
        locale: Locale,
        successConsumer: Consumer<List<DatedAmount>>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: Consumer<Throwable>,
        loadingConsumer: Consumer<Boolean>,
    ): Disposable {
        loadingConsumer.accept(true)

        // Made per call, so each stream parses with its own SimpleDateFormat, which is not
        // thread-safe.
        val format = SimpleDateFormat("yyyy/MM/dd", locale)

        return (payoutsRepository.observeContactHistory(start, end, "day") as io.reactivex.rxjava3.core.Observable<Map<*, *>>)
            .map { values ->
                values.entries.map { (key, value) ->
                    val parsedDate = format.parse(key as String)
                    // parse reads only a leading match, so text after the day is ignored, while a
                    // key with no parsable start throws ParseException.
                    DatedAmount(parsedDate, value.toString().toDouble())
                }
            }
            .map(SortByDateFunction::sortByDate)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { result ->
                    successConsumer.accept(result)
                    loadingConsumer.accept(false)
                },
                { throwable ->
                    when (throwable) {
                        is ApiException -> {
                            // An API error passes on only the body's message, which may be null,
                            // so errorConsumer takes String?.
                            errorConsumer(throwable.errorBody?.message)
                            loadingConsumer.accept(false)
                        }
                        is NetworkException -> {
                            errorConsumer(throwable.message)
                            loadingConsumer.accept(false)
                        }
                        else -> {
                            // Parse and number-format failures from the mapping step also end up
                            // here.
                            connectionErrorConsumer.accept(throwable)
                            loadingConsumer.accept(false)
                        }
                    }
                })
    }

    private object SortByDateFunction {
        /**
         * Orders points by ascending epoch milliseconds; sortedWith is stable, so points with
         * equal times keep the order they came in.
         */
        fun sortByDate(list: List<DatedAmount>): List<DatedAmount> =
            list.sortedWith(DateComparator())

        private class DateComparator : Comparator<DatedAmount> {
            override fun compare(left: DatedAmount, right: DatedAmount): Int =
                (left.date.time compareTo right.date.time)
        }
    }
}
