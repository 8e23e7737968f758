package app.executive.page

import app.kpi2.ProgressData
import app.kpi2.Revenue
import app.kpi2.RevenueSummary
import app.report.provider.RevenueCombinedSubscriber
import app.report.provider.RevenueGoalsSubscriber
import com.fenvolix.app.common.ui.views.GoalView
import concurrency.JobHolder
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/** Typed form of [RevenueGoalsSubscriber.subscribe]: the goal with its period revenue, messages, progress and failures. */
fun RevenueGoalsSubscriber.subscribe(
    fetchNextPage: Boolean,
    onSuccess: (ProgressData?) -> Unit,
    onError: (String?) -> Unit,
    setProgress: (Boolean?) -> Unit,
    onNetworkFailure: (Throwable) -> Unit
): Disposable = subscribe(
    fetchNextPage,
    Consumer { onSuccess(it as ProgressData?) },
    Consumer { onError(it as String?) },
    Consumer { setProgress(it as Boolean?) },
    Consumer { onNetworkFailure(it as Throwable) }
)

/** Typed form of [RevenueCombinedSubscriber.subscribe]: daily, monthly and yearly revenue with their goals. */
fun RevenueCombinedSubscriber.subscribe(
    onSuccess: (RevenueSummary?) -> Unit,
    onError: (String?) -> Unit,
    onNetworkFailure: (Throwable) -> Unit,
    setProgress: (Boolean?) -> Unit
): Disposable = subscribe(
    Consumer { onSuccess(it as RevenueSummary?) },
    Consumer { onError(it as String?) },
    Consumer { onNetworkFailure(it as Throwable) },
    Consumer { setProgress(it as Boolean?) }
)

/** The share of the goal period that has passed, in percent. */
fun ProgressData.percentage(): Double = percentage

/**
 * Function forms of RevenueSummary's properties for callers that read them as calls. They add no
 * logic and return the same Revenue objects the properties hold.
 */
fun RevenueSummary.dailyRevenue(): Revenue = dailyRevenue

/**
 * Same value as the monthlyRevenue property; nothing is computed or copied here.
 */
fun RevenueSummary.monthlyRevenue(): Revenue = monthlyRevenue

/**
 * Same value as the yearlyRevenue property; nothing is computed or copied here.
 */
fun RevenueSummary.yearlyRevenue(): Revenue = yearlyRevenue

/** Shows or hides the card's loading indicator. */
fun GoalView.setLoadingState(loading: Boolean) {
    // Only assigns the view's loadingState; any redraw that follows is up to GoalView itself.
    loadingState = loading
}

/** [GoalView.updateValues] for a value that may be missing; a missing value is shown empty. */
fun GoalView.updateValues(currentValue: String?, goalValue: String, goalProgress: Double, isZeroValue: Boolean) =
    updateValues(currentValue ?: "", goalValue, goalProgress, isZeroValue)
