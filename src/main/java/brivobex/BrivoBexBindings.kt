/*
 * Adapts the earnings page's view-model data and loaders to the names the page uses. The getters
 * expose the view model's LiveData fields under get-prefixed names. The three subscribe functions
 * turn Kotlin callbacks into the RxJava Consumers the loaders take, and return the loader's
 * Disposable unchanged.
 */
package brivobex

import androidx.lifecycle.LiveData
import app.affiliate.earnings.EarningsChartLoader
import app.affiliate.earnings.EarningsReportLoader
import app.affiliate.earnings.EarningsSummaryLoader
import app.common.rx.Disposables
import app.kpi2.BrivoBex
import app.kpi2.ChartEntry
import app.kpi2.DatedAmount
import app.kpi2.Granularity
import app.kpi2.PayoutsIntervalData
import concurrency.JobHolder
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.Date
import java.util.Locale

/*
 * The names the earnings page and its view model use for the loaders and the view model's data.
 */

internal fun BrivoBexViewModel.getMessages(): LiveData<String> = primaryLiveData
internal fun BrivoBexViewModel.getErrors(): LiveData<String> = secondaryLiveData
internal fun BrivoBexViewModel.getEarnings(): LiveData<BrivoBex> = earnings
internal fun BrivoBexViewModel.getContentReady(): LiveData<Boolean> = contentReady
internal fun BrivoBexViewModel.getDayIntervals(): LiveData<List<DatedAmount>> = dayIntervals
internal fun BrivoBexViewModel.getTotalEarnings(): LiveData<List<DatedAmount>> = totalEarnings
internal fun BrivoBexViewModel.getTotalOrders(): LiveData<List<ChartEntry>> = totalOrders
internal fun BrivoBexViewModel.getTotalConversions(): LiveData<List<DatedAmount>> = totalConversions
internal fun BrivoBexViewModel.getGranularity(): LiveData<Granularity> = selectedTimePeriod

/**
 * A null message reaches onMessage as an empty string, so callers never see null. The other three
 * callbacks pass through unchanged, wrapped as Consumers.
 */
internal fun EarningsSummaryLoader.subscribeSummary(
    onSuccess: (BrivoBex) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = loadSummary(
    Consumer { onSuccess(it) },
    { onMessage(it ?: "") },
    Consumer { onError(it) },
    Consumer { onLoading(it) }
)

/**
 * Same adaptation as subscribeSummary; start, end and locale go to load unchanged.
 */
internal fun EarningsChartLoader.subscribeChart(
    start: Date,
    end: Date,
    locale: Locale,
    onSuccess: (List<DatedAmount>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = load(
    start,
    end,
    locale,
    Consumer { onSuccess(it) },
    { onMessage(it ?: "") },
    Consumer { onError(it) },
    Consumer { onLoading(it) }
)

/**
 * The inner call passes Consumers, so it resolves to a subscribeReport that takes them, not to
 * this extension. Its message and error consumers accept Any?. A message value becomes its
 * toString() and null becomes an empty string. The error value is cast to Throwable, so a value of
 * another type throws ClassCastException inside the consumer.
 */
internal fun EarningsReportLoader.subscribeReport(
    locale: Locale,
    onSuccess: (PayoutsIntervalData) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeReport(
    locale,
    Consumer { onSuccess(it) },
    Consumer<Any?> { onMessage(it?.toString() ?: "") },
    Consumer<Any?> { onError(it as Throwable) },
    Consumer { onLoading(it) }
)
