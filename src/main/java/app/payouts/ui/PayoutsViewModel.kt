/*
 * Drives the payouts screen. It requests a payout summary, monthly, quarterly and yearly interval
 * series, and the daily amounts of one chosen month, and pushes each result into its own LiveData;
 * failures go to primaryChannel and error messages to secondaryChannel. Four boolean flags are
 * shared by the loaders, overwritten in each finalize callback and recombined every time. The
 * chart period is read and saved per current user inside viewModelScope coroutines.
 */
package app.payouts.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import affiliate.stats.AffiliateSummaryUseCase
import affiliate.stats.DailyStatsUseCase
import affiliate.stats.MonthlyStatsUseCase

import app.common.base.BaseViewModel2
import app.kpi2.DatedAmount
import app.kpi2.PageTimePeriod
import app.kpi2.Period
import app.kpi2.PayoutMetric
import app.livedata.SingleLiveEvent

import factories.GetCurrentUserUseCase

import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase

import app.common.rx.Disposables

import kotlinx.coroutines.launch

import app.dispatch.DispatcherProvider

import java.util.Calendar
import java.util.Date
import java.util.Locale

class PayoutsViewModel(
    private val getPayoutsTotalsUseCase: AffiliateSummaryUseCase,
    private val getAffiliatePayoutsDayIntervalsUseCase: DailyStatsUseCase,
    private val getAffiliatePayoutsIntervalDataUseCase: MonthlyStatsUseCase,
    private val saveTimePeriodUseCase: SaveTimePeriodUseCase,
    private val getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    dispatchers: DispatcherProvider
) : BaseViewModel2(dispatchers) {

    /**
     * These four flags form the readiness condition. Each loader sets its own flags to true on
     * start and replaces them with its finalize argument, so a false from any loader keeps
     * isReadyLiveValue false until that loader finishes again with true.
     */
    private var isLoadingTotals = false
    private var isLoadingDayData = false
    private var isLoading = false
    /**
     * Written by both loadTotalsAndDayData and loadDayIntervals, so whichever finalizes last
     * decides its value.
     */
    private var isDataLoaded = false

    val payoutsTotalsLiveData = MutableLiveData<PayoutMetric>()
    val isReadyLiveValue = SingleLiveEvent<Boolean>()
    val dayIntervalsLiveValue = SingleLiveEvent<List<DatedAmount>>()
    /**
     * Receive the monthly, quarterly and yearly series of one interval load, in that order.
     */
    val payoutsTotalsValueLiveData = MutableLiveData<List<DatedAmount>>()
    val payoutsDataLiveData = MutableLiveData<List<DatedAmount>>()
    val payoutsDataSecondLiveData = MutableLiveData<List<DatedAmount>>()
    val timePeriodLiveValue = SingleLiveEvent<Period>()

    init {
        // Default until loadSavedTimePeriod or setTimePeriod posts a value; it is also the
        // fallback loadSavedTimePeriod uses.
        timePeriodLiveValue.value = Period.WEEKLY
    }

    private fun loadTotalsAndDayData() {
        isDataLoaded = true
        isLoadingTotals = true
        isLoadingDayData = true
        Disposables.addTo(
            getAffiliatePayoutsIntervalDataUseCase.loadMonthlyStats(
                Locale.getDefault(),
                { intervalData ->
                    payoutsTotalsValueLiveData.value = intervalData.monthlyIntervalData
                    payoutsDataLiveData.value = intervalData.quarterlyIntervalData
                    payoutsDataSecondLiveData.value = intervalData.yearlyIntervalData
                },
                { primaryChannel.value = it },
                { secondaryChannel.value = it.message },
                {
                    isDataLoaded = it
                    isLoadingTotals = it
                    isLoadingDayData = it
                    // Example: if totals finished with true but this load passes false, its three
                    // flags become false and readiness is published as false.
                    if (isLoading && isDataLoaded && isLoadingTotals && isLoadingDayData) {
                        isReadyLiveValue.value = true
                    } else {
                        isReadyLiveValue.value = false
                    }
                }
            ),
            disposables
        )
    }

    private fun loadPayoutsTotals() {
        isLoading = true
        Disposables.addTo(
            getPayoutsTotalsUseCase.loadSummary(
                successMessageHandler = { payoutMetric ->
                    payoutsTotalsLiveData.value = payoutMetric
                },
                failureMessageHandler = {
                    primaryChannel.value = it
                },
                errorHandler = {
                    secondaryChannel.value = it.message
                },
                finalizeHandler = {
                    isLoading = it
                    if (isLoading && isDataLoaded && isLoadingTotals && isLoadingDayData) {
                        isReadyLiveValue.value = true
                    } else {
                        isReadyLiveValue.value = false
                    }
                }
            ),
            disposables
        )
    }

    private fun loadDayIntervals(from: Date, to: Date) {
        // Sets only isDataLoaded, so a day load can flip readiness without touching
        // isLoadingTotals or isLoadingDayData.
        isDataLoaded = true
        Disposables.addTo(
            getAffiliatePayoutsDayIntervalsUseCase.loadDailyStats(
                from,
                to,
                Locale.getDefault(),
                {
                    dayIntervalsLiveValue.value = it
                },
                {
                    primaryChannel.value = it
                },
                {
                    secondaryChannel.value = it.message
                },
                {
                    isDataLoaded = it
                    if (isLoading && isDataLoaded && isLoadingTotals && isLoadingDayData) {
                        isReadyLiveValue.value = true
                    } else {
                        isReadyLiveValue.value = false
                    }
                }
            ),
            disposables
        )
    }

    /**
     * Starts the summary and interval loads without either waiting for the other, and readiness is
     * recomputed as each finalizes; day data is only requested through onDaySelected.
     */
    fun refresh() {
        loadPayoutsTotals()
        loadTotalsAndDayData()
    }

    /**
     * Expands the selected point to its calendar month: day 14 of a 30-day month gives day 1 to
     * day 30, both keeping the time of day of item.date. Each read of time returns a new Date, so
     * the second set does not alter firstDayOfMonth.
     */
    fun onDaySelected(item: DatedAmount) {
        with(Calendar.getInstance()) {
            time = item.date
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
            val firstDayOfMonth = time
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            val lastDayOfMonth = time
            loadDayIntervals(firstDayOfMonth, lastDayOfMonth)
        }
    }

    fun loadSavedTimePeriod() {
        viewModelScope.launch {
            val user = getCurrentUserUseCase.loadUsers()
            // Falls back to WEEKLY when the user, consent or password is missing or the lookup or
            // Period.of yields null.
            timePeriodLiveValue.postValue(
                user?.consent?.password?.let { passwd ->
                    getSavedTimePeriodUseCase.execute(
                        passwd,
                        PageTimePeriod.AFFILIATE_PAYOUTS
                    )
                }?.let(Period::of) ?: Period.WEEKLY
            )
        }
    }

    fun setTimePeriod(timePeriod: Period) {
        viewModelScope.launch {
            // Published before the user is loaded, so the screen changes even when saving is
            // skipped for a missing password.
            timePeriodLiveValue.postValue(timePeriod)
            val user = getCurrentUserUseCase.loadUsers()
            user?.consent?.password?.let { passwd ->
                saveTimePeriodUseCase.execute(
                    passwd,
                    PageTimePeriod.AFFILIATE_PAYOUTS,
                    timePeriod
                )
            }
        }
    }
}
