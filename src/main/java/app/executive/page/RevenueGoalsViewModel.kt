/*
 * Loads four revenue and goal feeds through subscriber use cases and republishes each result and
 * loading flag into LiveData for the executive page. Each loadX call hands bound callbacks to its
 * use case and adds the subscription to scope. Data callbacks write a field, message callbacks
 * write primaryChannel and failure callbacks write secondaryChannel; errors() merges
 * primaryLiveData and secondaryLiveData into one stream. loadAll posts null into the data fields
 * before starting all four feeds, and a mediator over goals, revenue and transactions reports
 * whether the yearly goal is beaten.
 */
package app.executive.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.base.BaseViewModel2
import app.kpi2.Goal
import app.kpi2.ProgressData
import app.kpi2.Revenue
import app.kpi2.RevenueSummary
import app.kpi2.YearlyRevenue
import app.livedata.SingleLiveEvent
import app.model.goal.GoalInfo
import app.report.provider.RevenueCombinedSubscriber
import app.report.provider.RevenueGoalsSubscriber
import app.subscriptions.ChartsObserver
import app.subscriptions.TransactionsObserver
import com.fenvolix.app.features.main.pages.common.goal.GoalFormViewModel
import io.reactivex.rxjava3.kotlin.addTo
import app.common.rx.addTo
import app.util.safeLet
import nullsafe.safeLet3
import app.dispatch.DispatcherProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RevenueGoalsViewModel(
    private val getYearlyRevenueUseCase: ChartsObserver,
    private val getRevenuesInfoUseCase: RevenueCombinedSubscriber,
    private val getTransactionsDailyUseCase: TransactionsObserver,
    private val getRevenueGoalsUseCase: RevenueGoalsSubscriber,
    dispatchers: DispatcherProvider,
) : BaseViewModel2(dispatchers) {

    val yearlyRevenue = MutableLiveData<YearlyRevenue>()
    val revenue: MutableLiveData<RevenueSummary?> = MutableLiveData()
    val goals: MutableLiveData<ProgressData?> = MutableLiveData()
    val transactions: MutableLiveData<Revenue?> = MutableLiveData()
    val goalsLoading = MutableLiveData<Boolean>()
    val transactionsLoading = MutableLiveData<Boolean>()
    val revenueLoading = MutableLiveData<Boolean>()
    private val yearlyLoading = MutableLiveData<Boolean>()
    /**
     * Kotlin runs property initializers in order, so this must stay below goals, revenue and
     * transactions; moved above them, addSource would receive uninitialised fields.
     */
    val combinedState: LiveData<Boolean> = createCombinedState()
    private val _mode = SingleLiveEvent<Pair<GoalFormViewModel.GoalMode, GoalInfo?>>()
    val mode: LiveData<Pair<GoalFormViewModel.GoalMode, GoalInfo?>> get() = _mode

    /**
     * Callbacks are passed by position: this subscriber takes data, message, loading, failure,
     * while loadRevenue's takes failure before loading, so keep each list in its own subscriber's
     * order.
     */
    private fun loadGoals() = getRevenueGoalsUseCase.subscribe(
        false, ::publishGoals, ::publishGoalsError, ::publishGoalsLoading, ::publishGoalsFailure
    ).addTo(scope)

    private fun publishGoals(goals: ProgressData?) {
        this.goals.value = goals
    }

    private fun publishGoalsError(message: String?) {
        primaryChannel.value = message
    }

    private fun publishGoalsFailure(error: Throwable) {
        secondaryChannel.value = error.message
    }

    private fun publishGoalsLoading(isLoading: Boolean?) {
        goalsLoading.value = isLoading
    }

    private fun loadRevenue() = getRevenuesInfoUseCase.subscribe(
        ::publishRevenue, ::publishRevenueError, ::publishRevenueFailure, ::publishRevenueLoading
    ).addTo(scope)

    private fun publishRevenue(revenue: RevenueSummary?) {
        this.revenue.value = revenue
    }

    private fun publishRevenueError(message: String?) {
        primaryChannel.value = message
    }

    private fun publishRevenueFailure(error: Throwable) {
        secondaryChannel.value = error.message
    }

    private fun publishRevenueLoading(isLoading: Boolean?) {
        revenueLoading.value = isLoading
    }

    private fun loadTransactions() = getTransactionsDailyUseCase.subscribeTransactions(
        ::publishTransactions,
        ::publishTransactionsError,
        ::publishTransactionsLoading,
        ::publishTransactionsFailure
    ).addTo(scope)

    private fun publishTransactions(transactions: Revenue?) {
        this.transactions.value = transactions
    }

    private fun publishTransactionsError(message: String?) {
        primaryChannel.value = message
    }

    private fun publishTransactionsFailure(error: Throwable) {
        secondaryChannel.value = error.message
    }

    private fun publishTransactionsLoading(isLoading: Boolean?) {
        transactionsLoading.value = isLoading
    }

    private fun loadYearlyRevenue() = getYearlyRevenueUseCase.subscribeCharts(
        ::publishYearlyRevenue, ::publishYearlyError, ::publishYearlyLoading, ::publishYearlyFailure
    ).addTo(scope)

    /**
     * Keys are parsed with the yyyy/MM pattern, so each becomes midnight on the first day of its
     * month in the default time zone. A null revenue yields an empty map, and a key that doesn't
     * match makes parse throw ParseException.
     */
    private fun publishYearlyRevenue(revenue: YearlyRevenue?) {
        val format = "yyyy/MM"
        val locale = Locale.getDefault()
        val sdf = SimpleDateFormat(format, locale)

        yearRevenueChart.value = revenue?.revenueByMonth.orEmpty().mapKeys { sdf.parse(it.key)!! }
    }


    private fun publishYearlyError(message: String?) {
        primaryChannel.value = message
    }

    private fun publishYearlyFailure(error: Throwable) {
        secondaryChannel.value = error.message
    }


    private fun publishYearlyLoading(isLoading: Boolean?) {
        yearlyLoading.value = isLoading
    }

    /**
     * Each source sets its flag to whether it emitted non-null, and notify compares only when all
     * three are set. Example: goal 100.0 with revenue 150.0 posts true; revenue 80.0, or a goal of
     * 0.0, posts false. The flags live in this closure and persist across emissions.
     */
    private fun createCombinedState(): LiveData<Boolean> {
        var goalsDone = false
        var revenueDone = false
        var transactionsDone = false
        val data = MediatorLiveData<Boolean>()

        fun notify() {
            if (goalsDone && revenueDone && transactionsDone) {
                val yearlyGoal = revenue.value?.yearlyRevenue?.goal
                val yearlyRevenue = revenue.value?.yearlyRevenue?.revenue

                yearlyGoal.safeLet(
                    yearlyRevenue
                ) { yearlyGoal_, yearlyRevenue_ ->
                    if (yearlyRevenue_ > yearlyGoal_ && yearlyGoal_ != NUMBER_ZERO) {
                        // After a true result all flags are cleared, so another true needs fresh
                        // non-null emissions from all three sources; a false result leaves them
                        // set, so any later emission re-checks at once.
                        data.postValue(true)
                        goalsDone = false
                        revenueDone = false
                        transactionsDone = false
                    } else data.postValue(false)
                }
            }
        }
        data.addSource(goals) { goalsDone = it != null; notify() }
        data.addSource(revenue) { revenueDone = it != null; notify() }
        data.addSource(transactions) { transactionsDone = it != null; notify() }
        return data
    }

    /**
     * Missing goals fall back to 0, 0.0 or END_OF_YEAR. toInt truncates, so a transactions goal of
     * 12.9 becomes 12.
     */
    private fun buildGoalState(): GoalInfo? =
        goals.value.safeLet3(revenue.value, transactions.value) { goals, revenue, transactions ->
            GoalInfo(
                yearlyRevenue = revenue.yearlyRevenue.goal ?: 0.0,
                monthlyRevenue = revenue.monthlyRevenue.goal ?: 0.0,
                dailyRevenue = revenue.dailyRevenue.goal ?: 0.0,
                dailyTransactions = transactions.goal?.toInt()?: 0,
                averageOrderValue = goals.period?.goal?.toInt() ?: 0,
                daysLeft = goals.previous ?: 0,
                clicks = goals.previous ?: 0,
                timePeriod = goals.period?.horizon ?: Goal.Horizon.END_OF_YEAR
            )
        }

    /**
     * Each posted null makes the matching mediator observer clear its flag, so combinedState waits
     * for fresh data; postValue applies the nulls later on the main thread, not immediately.
     */
    private fun clearValues() {
        yearlyRevenue.postValue(null)
        revenue.postValue(null)
        goals.postValue(null)
        transactions.postValue(null)
    }

    /**
     * Only EDIT carries a GoalInfo snapshot of the current values; any other mode is sent with
     * null.
     */
    fun setEditMode(mode: GoalFormViewModel.GoalMode) {
        val goalInfo =
            if (mode == GoalFormViewModel.GoalMode.EDIT) buildGoalState() else null
        _mode.value = mode to goalInfo
    }

    /**
     * Clearing first keeps stale values from satisfying the combined check before the four
     * subscriptions start.
     */
    fun loadAll() {
        clearValues()
        loadYearlyRevenue()
        loadRevenue()
        loadTransactions()
        loadGoals()
    }

    /**
     * The latest emission from either source becomes the value, replacing any earlier message.
     */
    private val errorMessages = MediatorLiveData<String?>().apply {
        addSource(primaryLiveData) { value = it }
        addSource(secondaryLiveData) { value = it }
    }

    /**
     * Monthly revenue of the year, keyed by month start, for the year chart.
     */
    private val yearRevenueChart = MutableLiveData<Map<Date, Double>>()

    /** Error messages of every loader, field errors and failures alike. */
    fun errors(): LiveData<String?> = errorMessages

    fun goalLoading(): LiveData<Boolean> = goalsLoading

    fun transactionsLoading(): LiveData<Boolean> = transactionsLoading

    fun revenueLoading(): LiveData<Boolean> = revenueLoading

    fun goalSummary(): LiveData<ProgressData?> = goals

    fun revenueSummary(): LiveData<RevenueSummary?> = revenue

    fun dailyTransactions(): LiveData<Revenue?> = transactions

    fun yearRevenueData(): LiveData<Map<Date, Double>> = yearRevenueChart

    /** True once the yearly revenue passes a non-zero yearly goal, see [combinedState]. */
    fun goalAchieved(): LiveData<Boolean> = combinedState

    /** The goal screen to open: its mode and, when editing, the current goal. */
    fun goalNavigation(): LiveData<Pair<GoalFormViewModel.GoalMode, GoalInfo?>> = mode

    /**
     * requestGoalScreen and loadData are public aliases for setEditMode and loadAll.
     */
    fun requestGoalScreen(mode: GoalFormViewModel.GoalMode) = setEditMode(mode)

    fun loadData() = loadAll()

    companion object {
        // Compared exactly against the yearly goal, so only a goal of precisely 0.0 blocks a true
        // result.
        private const val NUMBER_ZERO = 0.0
    }
}
