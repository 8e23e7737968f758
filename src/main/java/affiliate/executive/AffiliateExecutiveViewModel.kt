/*
 * Presents an affiliate executive's yearly revenue, revenue summary, goal progress and clicks as
 * LiveData, fed by four use case subscriptions that load() starts. Each subscription splits its
 * output into a data callback, a loading flag and two error paths: message texts go to
 * primaryChannel, throwable messages to secondaryChannel. A goals update also starts a clicks
 * subscription. combined joins goals, revenue info and clicks into a flag that reports when yearly
 * revenue passes its goal. setMode builds a GoalInfo from the same three values for the edit form.
 */
package affiliate.executive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.affiliate3.AffiliateLoader
import app.affiliate3.GetAffiliateExecutiveClicksUseCase
import app.affiliate3.GetRevenuesInfoUseCase
import app.common.base.BaseViewModel2
import app.dispatch.DispatcherProvider
import app.common.rx.Disposables
import app.common.util.NullableMath
import app.kpi2.GoalProgress
import app.kpi2.Goal
import app.kpi2.ProgressData
import app.kpi2.RevenueSummary
import app.kpi2.YearlyRevenue
import app.livedata.SingleLiveEvent
import app.model.goal.GoalInfo
import app.report.provider.RevenueGoalsSubscriber
import com.fenvolix.app.features.main.pages.common.goal.GoalFormViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Only dispatchers reaches the base class; the four use cases are kept in the private fields
 * below.
 */
class AffiliateExecutiveViewModel(
    getYearlyRevenueUseCase: AffiliateLoader,
    getRevenuesInfoUseCase: GetRevenuesInfoUseCase,
    getAffiliateExecutiveClicksUseCase: GetAffiliateExecutiveClicksUseCase,
    getRevenueGoalsUseCase: RevenueGoalsSubscriber,
    dispatchers: DispatcherProvider

): BaseViewModel2(dispatchers) {

    /**
     * These fields only rename the constructor parameters, so the observe methods can reach the
     * use cases after construction.
     */
    private val yearlyRevenueUseCase = getYearlyRevenueUseCase
    private val revenuesInfoUseCase = getRevenuesInfoUseCase
    private val affiliateClicksUseCase = getAffiliateExecutiveClicksUseCase
    private val revenueGoalsUseCase = getRevenueGoalsUseCase

    /**
     * Registers the subscription with Disposables together with scope, as the other observe
     * methods do, and routes each callback to one of the post helpers below.
     */
    private fun observeYearlyRevenue(){
        Disposables.add(
            yearlyRevenueUseCase.subscribeToAffiliates(
                onNext = { revenue ->
                    applyYearlyRevenue(revenue)
                },
                onError = { message ->
                    postYearlyRevenueMessage(message)
                },
                onLoading = { loading ->
                    postYearlyRevenueLoading(loading)
                },
                onErrorThrowable = { throwable ->
                    postYearlyRevenueError(throwable)
                }
            ),
            scope
        )
    }

    /**
     * Texts passed as messages by the clicks subscription also land here, through
     * observeAffiliateClicks.
     */
    private fun postYearlyRevenueMessage(message: String){
        primaryChannel.value = message
    }

    /**
     * throwable.message can be null, so secondaryChannel may receive null.
     */
    private fun postYearlyRevenueError(throwable: Throwable){
        secondaryChannel.value = throwable.message
    }

    private fun postYearlyRevenueLoading(loading: Boolean){
        yearlyRevenueLoading.value = loading
    }

    private fun observeRevenueInfo(){
        Disposables.add(
            revenuesInfoUseCase.subscribe(
                onNext = { revenue ->
                    postRevenueInfo(revenue)
                },
                onError = { message ->
                    postRevenueInfoMessage(message)
                },
                onErrorThrowable = { throwable ->
                    postRevenueInfoError(throwable)
                },
                onLoading = { loading ->
                    postRevenueInfoLoading(loading)
                }
            ),
            scope
        )
    }

    private fun postRevenueInfo(revenue: RevenueSummary?){
        revenueInfo.value = revenue
    }

    private fun postRevenueInfoMessage(message: String){
        primaryChannel.value = message
    }

    private fun postRevenueInfoError(throwable: Throwable){
        secondaryChannel.value = throwable.message
    }

    private fun postRevenueInfoLoading(loading: Boolean){
        revenueInfoLoading.value = loading
    }

    /**
     * The leading true is passed through unchanged to the goals subscriber.
     */
    private fun observeRevenueGoals(){
        Disposables.add(
            revenueGoalsUseCase.subscribe(
                true,
                onNext = { goals ->
                    postGoals(goals)
                },
                onError = { message ->
                    postGoalsMessage(message)
                },
                onLoading = { loading ->
                    postGoalsLoading(loading)
                },
                onErrorThrowable = { error ->
                    postGoalsError(error)
                }
            ),
            scope
        )
    }

    private fun postGoalsMessage(message: String){
        primaryChannel.value = message
    }

    private fun postGoalsError(message: Throwable){
        secondaryChannel.value = message.message
    }

    private fun postGoalsLoading(loading: Boolean){
        goalsLoading.value = loading
    }

    /**
     * Sets goals first, so any observer of goals sees the new value before clicks are requested
     * again.
     */
    private fun postGoals(goals: ProgressData?){
        this.goals.value = goals
        // Each goals emission adds another clicks subscription, in addition to the one load()
        // starts.
        observeAffiliateClicks()
    }

    /**
     * Clicks errors reuse the yearly revenue posters, so they share the same two error channels;
     * only the loading flag has its own LiveData.
     */
    private fun observeAffiliateClicks(){
        Disposables.add(
            affiliateClicksUseCase.subscribe(
                onNext = { clicks ->
                    postClicks(clicks)
                },
                onError = {
                    postYearlyRevenueMessage(it)
                },
                onErrorThrowable = {
                    postYearlyRevenueError(it)
                },
                onLoading = {
                    clicksLoading.value = it
                }
            ),
            scope
        )
    }

    private fun applyYearlyRevenue(yearlyRevenueData: YearlyRevenue?){
        // Month keys use a four-digit year and a two-digit month, separated by a slash, read in
        // the device's default locale.
        val dataFormat = SimpleDateFormat("yyyy/MM", Locale.getDefault())
        val output = GeneralReportFormatter.parseGeneric(yearlyRevenueData, dataFormat)
        yearlyRevenue.value = output
    }

    private fun postClicks(clicks: GoalProgress){
        this.clicks.value = clicks
    }

    /**
     * These properties are declared before combined, and Kotlin runs property initializers in
     * declaration order, so createCombined() finds them already set when it adds them as sources.
     */
    val yearlyRevenue = MutableLiveData<Map<Date, Double>>()
    val revenueInfo = MutableLiveData<RevenueSummary>()
    val goals = MutableLiveData<ProgressData>()
    val clicks = MutableLiveData<GoalProgress>()

    /**
     * Each loader has its own flag, so the page can show progress for one section while the others
     * are finished.
     */
    val goalsLoading = MutableLiveData<Boolean>()
    val yearlyRevenueLoading = MutableLiveData<Boolean>()
    val revenueInfoLoading = MutableLiveData<Boolean>()
    val clicksLoading = MutableLiveData<Boolean>()

    // Once goals, revenue and clicks are all present, reports whether the yearly revenue
    // has passed a non-zero goal; a hit resets the flags so it fires only once per full reload.
    private fun evaluateGoalProgress(
        goalsSet: Ref.BooleanRef,
        revenueSet: Ref.BooleanRef,
        clicksSet: Ref.BooleanRef,
        viewModel: AffiliateExecutiveViewModel,
        data: MediatorLiveData<Boolean>
    ) {
        // Only revenueInfo is read for the comparison; goals and clicks are required to be present
        // but their values are not used.
        if (goalsSet.element && revenueSet.element && clicksSet.element) {
            val goal = viewModel.revenueInfo.value?.yearlyRevenue?.goal
            val revenue = viewModel.revenueInfo.value?.yearlyRevenue?.revenue
            // Example: goal 1000.0 and revenue 1200.0 posts true and clears all three flags.
            // Revenue equal to the goal, or a goal of 0.0, posts false and leaves the flags set.
            NullableMath.zip2(goal, revenue) { target, actual ->
                if (actual > target && target != 0.0) {
                    data.postValue(true)
                    goalsSet.element = false
                    revenueSet.element = false
                    clicksSet.element = false
                } else {
                    data.postValue(false)
                }
            }
        }
    }

    fun createCombined(): LiveData<Boolean> {
        // The flags are Ref.BooleanRef so the three source lambdas and evaluateGoalProgress share
        // one mutable state; each call builds a new, independent set.
        val goalsSet = Ref.BooleanRef()
        val revenueSet = Ref.BooleanRef()
        val clicksSet = Ref.BooleanRef()
        val data = MediatorLiveData<Boolean>()

        // A null emission clears that source's flag, which stops evaluation until a non-null value
        // arrives again.
        data.addSource(goals) {
            goalsSet.element = it != null
            evaluateGoalProgress(goalsSet, revenueSet, clicksSet, this, data)
        }
        data.addSource(revenueInfo) {
            revenueSet.element = it != null
            evaluateGoalProgress(goalsSet, revenueSet, clicksSet, this, data)
        }
        data.addSource(clicks) {
            clicksSet.element = it != null
            evaluateGoalProgress(goalsSet, revenueSet, clicksSet, this, data)
        }
        return data
    }

    /**
     * Reads the current values of goals, revenue info and clicks, and turns them into the form's
     * GoalInfo.
     */
    private fun buildGoalsState(): GoalInfo? = NullableMath.zip3(goals.value, revenueInfo.value, clicks.value) { first, second, third ->
        val yearlyGoal = second.yearlyRevenue.goal ?: 0.0
        val monthlyGoal = second.monthlyRevenue.goal ?: 0.0
        val dailyGoal = second.dailyRevenue.goal ?: 0.0

        val clicksGoal = third.goal.percentOfGoal
        // Example: with no period, daysLeft is 0 and timePeriod falls back to END_OF_YEAR.
        val daysLeft = first.period?.days?.toInt() ?: 0
        // A missing previous value becomes 0 and is passed on as averageOrderValue.
        val averageOrderValue = first.previous ?: 0
        val period = first.period?.horizon ?: Goal.Horizon.END_OF_YEAR

        GoalInfo(
            yearlyGoal,
            monthlyGoal,
            dailyGoal,
            daysLeft = daysLeft,
            clicks = clicksGoal,
            averageOrderValue = averageOrderValue,
            timePeriod = period
        )
    }

    /**
     * As a MediatorLiveData, it only listens to its sources while it has an active observer.
     */
    val combined = createCombined()

    companion object

    /**
     * Kept private so only setMode can emit; modeState exposes it as read-only LiveData.
     */
    private val modeStateEvent = SingleLiveEvent<Pair<GoalFormViewModel.GoalMode, GoalInfo?>>()

    val modeState : LiveData<Pair<GoalFormViewModel.GoalMode, GoalInfo?>> get() = modeStateEvent

    fun setMode(mode: GoalFormViewModel.GoalMode){
        // Only EDIT carries a GoalInfo built from the current values; every other mode pairs with
        // null.
        modeStateEvent.value = mode to if(mode == GoalFormViewModel.GoalMode.EDIT) buildGoalsState() else null
    }

    fun load(){
        // Clicks are subscribed here first; the goals subscription started last will subscribe to
        // clicks again on each of its updates.
        observeAffiliateClicks()
        observeYearlyRevenue()
        observeRevenueInfo()
        observeRevenueGoals()
    }

    /** Error texts of every load, for the page's error message. */
    fun observeError(): LiveData<String> = secondaryLiveData
}
