package affiliate.executive

import android.content.Context
import android.content.Intent
import app.affiliate3.AffiliateLoader
import app.common.base.BaseFragment
import app.kpi2.Goal
import app.kpi2.GoalProgress
import app.kpi2.GoalVM
import app.kpi2.ProgressData
import app.kpi2.UserInput.UserRole
import app.kpi2.YearlyRevenue
import app.model.goal.GoalInfo
import app.report.provider.RevenueGoalsSubscriber
import com.fenvolix.app.common.ui.views.GoalView
import com.fenvolix.app.features.main.pages.common.goal.GoalActivity
import com.fenvolix.app.features.main.pages.common.goal.GoalFormViewModel
import com.fenvolix.app.features.main.pages.vendor.pages.executive.views.DailyRevenueView
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/*
 * The names the executive page and its view model use for the shared views, loaders and models.
 */

/** [leftValue] is the current value, [rightValue] the goal text, [goal] the progress in percent; [mainContainerColor] greys the value. */
internal fun GoalView.updateValues(leftValue: String, rightValue: String?, goal: Double, mainContainerColor: Boolean) =
    updateValues(leftValue, rightValue ?: "", goal, mainContainerColor)

/**
 * The view reacts to its loadingState property; this only gives it a setter-style name.
 */
internal fun GoalView.setLoadingState(loading: Boolean) {
    loadingState = loading
}

internal fun DailyRevenueView.setProgress(percentage: Double, dataPoint: Double) =
    setProgressAndRevenue(percentage, dataPoint)

/**
 * A property view of percentage(), read anew at each access.
 */
internal val GoalProgress.percentage: Double get() = percentage()

/** The clicks goal. */
internal fun GoalVM.amount(): Double = target()

/**
 * Reads the same target() as amount(), so both always give the same value.
 */
internal val GoalVM.percentOfGoal: Double get() = target()

/** Length of the goal period in days. */
internal val Goal.days: Int? get() = duration

internal fun GoalActivity.Companion.createIntent(
    context: Context,
    mode: GoalFormViewModel.GoalMode,
    source: UserRole,
    goal: GoalInfo?
): Intent = createIntent(context, mode, source, goal)

/**
 * A null error message reaches onError as an empty string; the other callbacks pass values
 * through.
 */
internal fun AffiliateLoader.subscribeToAffiliates(
    onNext: (YearlyRevenue) -> Unit,
    onError: (String) -> Unit,
    onLoading: (Boolean) -> Unit,
    onErrorThrowable: (Throwable) -> Unit
): Disposable = subscribeToAffiliates(
    Consumer { onNext(it) },
    { onError(it ?: "") },
    Consumer { onLoading(it) },
    Consumer { onErrorThrowable(it) }
)

/**
 * A null message becomes an empty string. The other values are cast to the types the callbacks
 * take.
 */
internal fun RevenueGoalsSubscriber.subscribe(
    fetchNextPage: Boolean,
    onNext: (ProgressData?) -> Unit,
    onError: (String) -> Unit,
    onLoading: (Boolean) -> Unit,
    onErrorThrowable: (Throwable) -> Unit
): Disposable = subscribe(
    fetchNextPage,
    Consumer { onNext(it as ProgressData?) },
    Consumer { onError(it?.toString() ?: "") },
    Consumer { onLoading(it as Boolean) },
    Consumer { onErrorThrowable(it as Throwable) }
)

/** Turns the year chart's month keys into dates. */
internal object GeneralReportFormatter {
    /** Keys that do not match [format] are left out. */
    fun parseGeneric(data: YearlyRevenue?, format: SimpleDateFormat): Map<Date, Double> {
        // Collected unordered; toSortedMap below orders the entries.
        val result = LinkedHashMap<Date, Double>()
        data?.revenueByMonth?.forEach { (key, value) ->
            try {
                // A key that parses to a date already seen overwrites the earlier value.
                format.parse(key)?.let { result[it] = value }
            } catch (e: ParseException) {
                // not a month of the chart
            }
        }
        // Ascending by date whatever order the keys came in; null data or no parsable key gives an
        // empty map.
        return result.toSortedMap()
    }
}
