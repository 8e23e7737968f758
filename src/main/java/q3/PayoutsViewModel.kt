/*
 * Backs a payouts screen. refresh() asks two loaders for payout totals and for monthly, quarterly
 * and yearly interval data, and selectInterval() asks a third loader for one month's day
 * intervals. Each loader reports back through four callbacks: one stores data in LiveData, one
 * sends messages to primaryChannel, one sends error text to secondaryChannel, and one sets a
 * loaded flag. Each loaded callback recomputes isReady from the shared flags. The chosen
 * Granularity is read and saved through coroutines, keyed by a value taken from the current user,
 * and published on timePeriod.
 */
package q3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.BaseViewModel2
import app.kpi2.DatedAmount
import app.kpi2.ChartEntry
import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import app.kpi2.PayoutMetric
import app.kpi2.PayoutsIntervalData
import app.livedata.SingleLiveEvent
import app.payouts.MonthlyPayoutLoader
import app.payouts.PayoutHistoryLoader
import app.payouts.PayoutsLoader
import factories.GetCurrentUserUseCase
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.launch
import app.dispatch.DispatcherProvider
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PayoutsViewModel(
    private val getPayoutsTotalsUseCase: PayoutsLoader,
    private val getPayoutsDayIntervalsUseCase: PayoutHistoryLoader,
    private val getPayoutsIntervalDataUseCase: MonthlyPayoutLoader,
    private val saveTimePeriodUseCase: SaveTimePeriodUseCase,
    private val getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    dispatchers: DispatcherProvider
) : BaseViewModel2(dispatchers) {

    val payoutsTotals = MutableLiveData<PayoutMetric>()
    val isReady = SingleLiveEvent<Boolean>()
    val dayIntervals = SingleLiveEvent<List<DatedAmount>>()
    val intervalSummary = MutableLiveData<List<DatedAmount>>()
    val intervalDetails = MutableLiveData<List<ChartEntry>>()
    val intervalStatus = MutableLiveData<List<DatedAmount>>()
    val timePeriod = SingleLiveEvent<Granularity>()
    /**
     * These getters return the same LiveData objects as intervalDetails and intervalStatus, so
     * applyIntervalData also updates observers of these names.
     */
    val quarterIntervals: MutableLiveData<List<ChartEntry>> get() = intervalDetails
    val yearIntervals: MutableLiveData<List<DatedAmount>> get() = intervalStatus
    /**
     * Loaded flags shared by the three fetch paths; updateReadyState ANDs all four, so any single
     * false flag keeps isReady false.
     */
    private var totalsLoaded = false
    private var dayIntervalsLoaded = false
    private var intervalsLoaded = false
    private var dayIntervalErrorHandled = false

    fun refresh() {
        fetchTotals()
        fetchIntervalData()
    }

    // Loads the day intervals for the whole month that contains the selected item.
    fun selectInterval(item: DatedAmount) {
        // Only DAY_OF_MONTH changes, so the time of day from item.date carries into both bounds;
        // for example, the 17th of a 30-day month gives the 1st and the 30th.
        val startCal = Calendar.getInstance()
        startCal.time = item.date
        startCal[Calendar.DAY_OF_MONTH] = startCal.getActualMinimum(Calendar.DAY_OF_MONTH)
        val startDate = startCal.time
        startCal[Calendar.DAY_OF_MONTH] = startCal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val endDate = startCal.time
        fetchDayIntervals(startDate, endDate)
    }

    fun loadSavedTimePeriod() {
        viewModelScope.launch {
            // A null user or a null nested property falls back to WEEKLY without querying the
            // saved-period store.
            val username = getCurrentUserUseCase.loadUsers()?.consent?.password
            val savedTimePeriod = if (username == null) Granularity.WEEKLY else {
                getSavedTimePeriodUseCase.getSavedTimePeriod(username, PageTimePeriod.VENDOR_PAYOUTS)
            }
            timePeriod.postValue(savedTimePeriod)
        }
    }

    fun saveTimePeriod(timePeriod: Granularity) {
        viewModelScope.launch {
            // Posted before the user lookup, so observers see the new period even when nothing is
            // saved because the lookup yields null.
            this@PayoutsViewModel.timePeriod.postValue(timePeriod)
            getCurrentUserUseCase.loadUsers()?.consent?.password?.also { username ->
                saveTimePeriodUseCase.saveTimePeriod(username, PageTimePeriod.VENDOR_PAYOUTS, timePeriod)
            }
        }
    }

    private fun fetchIntervalData() {
        dayIntervalsLoaded = true
        dayIntervalErrorHandled = true
        intervalsLoaded = true
        // The loader gets data, message, error and loaded callbacks; the returned handle is added
        // to the base class's disposables.
        getPayoutsIntervalDataUseCase.loadMonthlySummary(Locale.getDefault(), ::applyIntervalData,
                                                         ::postIntervalDataMessage, ::reportIntervalDataError, ::onIntervalDataLoaded)
            .addTo(disposables)
    }

    /**
     * Copies one ready value into three flags, including dayIntervalsLoaded, then recomputes
     * isReady.
     */
    private fun onIntervalDataLoaded(ready: Boolean) {
        dayIntervalsLoaded = ready
        dayIntervalErrorHandled = ready
        intervalsLoaded = ready
        updateReadyState()
    }

    /**
     * One result fills three LiveData; assigning value directly requires this callback to run on
     * the main thread.
     */
    private fun applyIntervalData(data: PayoutsIntervalData) {
        intervalSummary.value = data.monthlyIntervalData
        intervalDetails.value = data.quarterlyIntervalData
        intervalStatus.value = data.yearlyIntervalData
    }

    private fun postIntervalDataMessage(message: String?) {
        primaryChannel.value = message
    }

    private fun reportIntervalDataError(error: Throwable) {
        // error.message can be null, and in that case null is what gets set.
        secondaryChannel.value = error.message
    }

    private fun fetchTotals() {
        totalsLoaded = true
        // Uses the same four-callback shape as the interval loader; only totalsLoaded is affected
        // by its loaded callback.
        getPayoutsTotalsUseCase.loadPayouts(::applyTotals, ::postTotalsMessage, ::reportTotalsError, ::updateTotalsLoaded)
            .addTo(disposables)
    }

    private fun updateTotalsLoaded(ready: Boolean) {
        totalsLoaded = ready
        updateReadyState()
    }

    private fun reportTotalsError(error: Throwable) {
        secondaryChannel.value = error.message
    }

    private fun postTotalsMessage(message: String?) {
        primaryChannel.value = message
    }

    private fun applyTotals(totals: PayoutMetric) {
        payoutsTotals.value = totals
    }

    private fun updateReadyState() {
        // For example, if totals are loaded but dayIntervalsLoaded is false, isReady is set to
        // false.
        isReady.value = totalsLoaded && dayIntervalsLoaded && dayIntervalErrorHandled && intervalsLoaded
    }

    private fun fetchDayIntervals(start: Date, end: Date) {
        dayIntervalsLoaded = true
        // Only dayIntervalsLoaded is set before this call; updateIntervalsLoaded later overwrites
        // it with the loader's ready value.
        getPayoutsDayIntervalsUseCase.loadHistory(start, end, Locale.getDefault(), ::applyDayIntervals, ::postDayIntervalsMessage,
                                                  ::reportDayIntervalError, ::updateIntervalsLoaded)
            .addTo(disposables)
    }

    private fun updateIntervalsLoaded(ready: Boolean) {
        dayIntervalsLoaded = ready
        updateReadyState()
    }

    private fun reportDayIntervalError(error: Throwable) {
        secondaryChannel.value = error.message
    }

    private fun postDayIntervalsMessage(message: String?) {
        primaryChannel.value = message
    }

    private fun applyDayIntervals(intervals: List<DatedAmount>) {
        // dayIntervals is a SingleLiveEvent, unlike the interval LiveData filled by
        // applyIntervalData.
        dayIntervals.value = intervals
    }
}
