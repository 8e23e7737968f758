/*
 * Drives an earnings screen by loading totals, three interval series and the day-by-day amounts of
 * one month. Each load goes through a loader object that gets four callbacks: data, an error
 * message routed to primaryChannel, a throwable message routed to secondaryChannel, and a
 * loading-state change. Four boolean flags follow these loads; a load sets its flags to true
 * before it starts, and its loading callback overwrites them with isLoading. After every change,
 * loadingComplete emits the AND of all four flags. The chosen Granularity is also read and saved
 * per user token under PageTimePeriod.VENDOR_INCOME, with WEEKLY used when there is no token.
 */
package app.earnings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.BaseViewModel2
import app.dispatch.DispatcherProvider
import app.common.rx.Disposables
import app.earnings3.DailyEarningsLoader
import app.earnings3.EarningsIntervalDataLoader
import app.earnings3.EarningsLoader
import app.kpi2.BrivoBex
import app.kpi2.DatedAmount
import app.kpi2.ChartEntry
import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import app.kpi2.PayoutsIntervalData
import app.livedata.SingleLiveEvent
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase
import factories.GetCurrentUserUseCase
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EarningsViewModel(
    private val earningTotalsUseCase: EarningsLoader,
    private val earningDayIntervalsUseCase: DailyEarningsLoader,
    private val earningsIntervalDataUseCase: EarningsIntervalDataLoader,
    private val saveTimePeriodUseCase: SaveTimePeriodUseCase,
    private val getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    private val currentUserUseCase: GetCurrentUserUseCase,
    dispatcherProvider: DispatcherProvider
) : BaseViewModel2(dispatcherProvider) {

    /**
     * Each flag is true from the start of its load until the loader reports a loading value, and
     * then holds that value.
     */
    private var totalsLoaded = false
    private var intervalsLoaded = false
    private var averagesLoaded = false
    private var countsLoaded = false

    private val earningTotalsLiveData =
        MutableLiveData<BrivoBex>()
    val loadingComplete = SingleLiveEvent<Boolean>()

    private val dayIntervalsLiveData = SingleLiveEvent<List<DatedAmount>>()

    private val earningsAmountLiveData = MutableLiveData<List<DatedAmount>>()
    private val earningsCountLiveData = MutableLiveData<List<ChartEntry>>()
    private val earningsAverageLiveData = MutableLiveData<List<DatedAmount>>()

    val timePeriodState = SingleLiveEvent<Granularity>()

    /**
     * These getters return the same LiveData objects as the private fields above.
     */
    val dayIntervals: SingleLiveEvent<List<DatedAmount>> get() = dayIntervalsLiveData
    val earningsAmount: MutableLiveData<List<DatedAmount>> get() = earningsAmountLiveData
    val earningsCount: MutableLiveData<List<ChartEntry>> get() = earningsCountLiveData
    val earningTotals: MutableLiveData<BrivoBex> get() = earningTotalsLiveData
    val earningsAverage: MutableLiveData<List<DatedAmount>> get() = earningsAverageLiveData

    /**
     * Shared by day-interval loading, it writes intervalsLoaded, the same flag the interval-data
     * load uses.
     */
    private fun onIntervalsLoadingChanged(isLoading: Boolean) {
        intervalsLoaded = isLoading
        updateLoadingComplete()
    }

    private fun onDayIntervalsLoaded(dayIntervals: List<DatedAmount>?) {
        dayIntervalsLiveData.value = dayIntervals
    }

    private fun postDayIntervalsError(message: String?) {
        primaryChannel.value = message
    }

    private fun onDayIntervalsFailed(throwable: Throwable) {
        secondaryChannel.value = throwable.message
    }

    private fun loadEarningTotals() {
        // Set before the loader runs, so the flag is already true before the first callback
        // arrives.
        totalsLoaded = true
        earningTotalsUseCase
            .loadEarnings(
                ::onTotalsLoaded,
                ::postTotalsError,
                ::onTotalsFailed,
                ::onTotalsLoadingChanged
            )
            .let { Disposables.addTo(it, scope) }
    }

    private fun onTotalsLoaded(information: BrivoBex?) {
        earningTotalsLiveData.value = information
    }

    private fun postTotalsError(message: String?) {
        primaryChannel.value = message
    }

    private fun onTotalsFailed(throwable: Throwable) {
        secondaryChannel.value = throwable.message
    }

    private fun onTotalsLoadingChanged(isLoading: Boolean) {
        totalsLoaded = isLoading
        updateLoadingComplete()
    }

    /**
     * One call fills three series, so three flags are raised together and later lowered together.
     */
    private fun loadEarningsIntervalData() {
        intervalsLoaded = true
        averagesLoaded = true
        countsLoaded = true
        val locale = Locale.getDefault()
        earningsIntervalDataUseCase
            .load(
                locale,
                onData = ::onIntervalDataLoaded,
                onError = ::postIntervalDataError,
                onThrowable = ::onIntervalDataFailed,
                onLoadingChanged = ::onIntervalDataLoadingChanged
            )
            .let { Disposables.addTo(it, scope) }
    }

    private fun onIntervalDataLoaded(data: PayoutsIntervalData) {
        // Monthly data feeds earningsAmount, quarterly feeds earningsCount and yearly feeds
        // earningsAverage.
        earningsAmountLiveData.value = data.monthlyIntervalData
        earningsCountLiveData.value = data.quarterlyIntervalData
        earningsAverageLiveData.value = data.yearlyIntervalData
    }

    private fun postIntervalDataError(message: String?) {
        primaryChannel.value = message
    }

    private fun onIntervalDataFailed(throwable: Throwable) {
        secondaryChannel.value = throwable.message
    }

    private fun onIntervalDataLoadingChanged(isLoading: Boolean) {
        intervalsLoaded = isLoading
        averagesLoaded = isLoading
        countsLoaded = isLoading
        updateLoadingComplete()
    }

    private fun updateLoadingComplete() {
        // For example, if totals have reported false while interval data is still true, this emits
        // false. It emits true only when all four flags are true at once.
        loadingComplete.value = totalsLoaded && intervalsLoaded && averagesLoaded && countsLoaded
    }

    /**
     * Only intervalsLoaded is raised here, so the totals, averages and counts flags keep whatever
     * values they last held.
     */
    private fun loadDayIntervals(start: Date, end: Date) {
        intervalsLoaded = true
        val locale = Locale.getDefault()
        earningDayIntervalsUseCase
            .loadDailyEarnings(
                start,
                end,
                locale,
                ::onDayIntervalsLoaded,
                ::postDayIntervalsError,
                ::onDayIntervalsFailed,
                ::onIntervalsLoadingChanged
            )
            .let { Disposables.addTo(it, scope) }
    }

    fun loadEarnings() {
        // Both loads start right away, one after the other, without either waiting for the other
        // to finish.
        loadEarningTotals()
        loadEarningsIntervalData()
    }

    /**
     * Takes the calendar month of item.date in the default time zone and keeps the item's time of
     * day. For a 30-day month, start is day 1 and end is day 30, and getActualMaximum also gives
     * 29 for a leap February.
     */
    fun loadMonthIntervals(item: DatedAmount) {
        val currentCalendar = Calendar.getInstance()

        currentCalendar.time = item.date
        currentCalendar.set(
            Calendar.DAY_OF_MONTH,
            currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        )
        val start = currentCalendar.time

        currentCalendar.set(
            Calendar.DAY_OF_MONTH,
            currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        val end = currentCalendar.time

        loadDayIntervals(start, end)
    }

    fun loadSavedTimePeriod() {
        viewModelScope.launch {
            // A null user or a null consent password means no saved period is looked up, and
            // WEEKLY is emitted instead.
            val user = currentUserUseCase.loadUsers()
            val token = user?.consent?.password
            val value = if (token == null) {
                Granularity.WEEKLY
            } else {
                getSavedTimePeriodUseCase.execute(token, PageTimePeriod.VENDOR_INCOME)
            }
            timePeriodState.postValue(value)
        }
    }

    fun saveTimePeriod(timePeriod: Granularity) {
        viewModelScope.launch {
            // Posted first, so observers see the new period even when no token exists and nothing
            // gets saved.
            timePeriodState.postValue(timePeriod)
            val user = currentUserUseCase.loadUsers()
            val token = user?.consent?.password
            // Without a token the choice is kept only in timePeriodState and is not saved.
            if (token != null) {
                saveTimePeriodUseCase.execute(
                    token,
                    PageTimePeriod.VENDOR_INCOME,
                    timePeriod
                )
            }
        }
    }
}
