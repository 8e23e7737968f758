package affiliate.stats

import app.data.ProfileRepository
import app.kpi2.DatedAmount
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Loads the affiliate's payouts per day between two dates, sorted by date. */
class DailyStatsUseCase(
    private val profileRepository: ProfileRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadDailyStats(
        from: Date,
        to: Date,
        locale: Locale,
        onData: (List<DatedAmount>) -> Unit,
        onMessage: (String?) -> Unit,
        onError: (Throwable) -> Unit,
        onLoading: (Boolean) -> Unit
    ): Disposable {
        // Day keys read yyyy/MM/dd; a key that does not parse sends the stream to the error path.
        val format = SimpleDateFormat("yyyy/MM/dd", locale)
        // Values are read through toString(), so numbers and numeric strings both parse. Anything
        // else throws NumberFormatException, which reaches onError. The format is made per call,
        // so no two streams share it.
        return (profileRepository.observeHistory(from, to, "day") as Observable<Map<*, *>>)
            .map { days ->
                days.map { DatedAmount(format.parse(it.key as String)!!, it.value.toString().toDouble()) }
                    .sortedBy { it.date.time }
            }
            .subscribeReporting(subscribeOnScheduler, observeOnScheduler, onData, onMessage, onError, onLoading)
    }
}
