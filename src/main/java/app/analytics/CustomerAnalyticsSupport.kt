/*
 * Gives each customer loader one load signature that takes Kotlin lambdas, so the page calls every
 * loader the same way. Each extension wraps onData and onLoading in RxJava Consumers and passes
 * onMessage and onError through unchanged. The period loaders take the period first. The returned
 * Disposable comes straight from the loader, and the overloads are told apart only by receiver and
 * data type.
 */
package app.analytics

import app.customers.AllPeriodsStatsLoader
import app.customers.AllPeriodsSummaryLoader
import app.customers.OrdersStatsLoaderByPeriod
import app.customers.PeriodStatsLoader
import app.customers.RevenueStatsLoaderByPeriod
import app.customers.SingleStatsLoader
import app.customers.TransactionStatsLoaderByPeriod
import app.kpi2.Amount
import app.kpi2.CountValue
import app.kpi2.GroupingType
import app.kpi2.Percent
import app.kpi2.Period
import app.kpi2.PeriodBreakdown
import app.kpi2.PeriodSeries
import app.prefs.SaveCustomersGroupingUseCase
import app.subscriptions.CustomersLoader
import comparison.ComparisonPair
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/*
 * The customer loaders under the callback order the customers page uses: data, message of an API
 * or network error, any other failure, loading state.
 */

fun CustomersLoader.load(
    onData: (CountValue) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = loadCustomers(Consumer { onData(it) }, onMessage, onError, Consumer { onLoading(it) })

/**
 * Delivers Percent results. This loader's method has the same name as PeriodStatsLoader's, and the
 * two load extensions are told apart by receiver.
 */
fun SingleStatsLoader.load(
    onData: (Percent) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeToStats(Consumer { onData(it) }, onMessage, onError, Consumer { onLoading(it) })

/**
 * Forwards to subscribeToSummary; unlike the ByPeriod loaders, it takes no period argument.
 */
fun AllPeriodsSummaryLoader.load(
    onData: (Amount) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeToSummary(Consumer { onData(it) }, onMessage, onError, Consumer { onLoading(it) })

/**
 * Delivers PeriodSeries results from subscribeToStats, unlike SingleStatsLoader's Percent.
 */
fun PeriodStatsLoader.load(
    onData: (PeriodSeries) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeToStats(Consumer { onData(it) }, onMessage, onError, Consumer { onLoading(it) })

/**
 * Delivers a PeriodBreakdown from subscribeToAllPeriods, with no period argument.
 */
fun AllPeriodsStatsLoader.load(
    onData: (PeriodBreakdown) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeToAllPeriods(Consumer { onData(it) }, onMessage, onError, Consumer { onLoading(it) })

/**
 * timePeriod goes first to subscribeByPeriod, and the star projection lets a ComparisonPair of any
 * type reach onData.
 */
fun OrdersStatsLoaderByPeriod.load(
    timePeriod: Period,
    onData: (ComparisonPair<*>) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeByPeriod(timePeriod, Consumer { onData(it) }, onMessage, onError, Consumer { onLoading(it) })

/**
 * Forwards the same way as the orders loader; only the receiver differs.
 */
fun TransactionStatsLoaderByPeriod.load(
    timePeriod: Period,
    onData: (ComparisonPair<*>) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeByPeriod(timePeriod, Consumer { onData(it) }, onMessage, onError, Consumer { onLoading(it) })

/**
 * Forwards the same way as the orders loader; only the receiver differs.
 */
fun RevenueStatsLoaderByPeriod.load(
    timePeriod: Period,
    onData: (ComparisonPair<*>) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeByPeriod(timePeriod, Consumer { onData(it) }, onMessage, onError, Consumer { onLoading(it) })

/** Saves the customers grouping chosen on the page ([size] is the id of the grouping). */
suspend fun SaveCustomersGroupingUseCase.execute(clientId: String, groupingType: GroupingType, size: Int) =
    execute(clientId, groupingType, size)
