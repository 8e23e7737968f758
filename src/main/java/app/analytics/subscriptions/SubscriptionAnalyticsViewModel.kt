/*
 * Loads six subscription metrics (revenue chart, gained, lost, active subscriptions, active trials
 * and churn), each through its own loader, and exposes each as a nullable comparison-pair LiveData
 * with a matching loading flag. Every update from a loader is posted to the UI and also stored in
 * that metric's PeriodCache under the granularity the loader reports. The six caches are grouped
 * in one CacheGroup. loadCachedOrFetch reuses cached values when the group covers the current
 * period, and refresh clears everything and refetches. All loader subscriptions are collected in
 * compositeDisposable.
 */
package app.analytics.subscriptions

import androidx.lifecycle.MutableLiveData
import app.billing.CacheGroup
import app.billing.PeriodCache
import app.common.base.BaseViewModel
import app.dispatch.DispatcherProvider
import app.common.rx.Disposables
import comparison.ComparisonPair
import performance.model.RevenueMetric
import app.metrics.SubscriptionMetric
import app.metrics.ChurnMetric
import app.kpi2.Period
import app.shop.usecase.ShopAverageOrderValueSubscriber
import app.shop.usecase.ShopPageViewsSubscriber
import app.shop.usecase.ShopPerformanceRatesSubscriber
import app.shop.usecase.ShopSalesProductsSubscriber
import app.subscriptions.SubscriptionListLoader
import app.subscriptions.SubscriptionStatsLoader
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase
import factories.GetCurrentUserUseCase

/**
 * Only the six metric loaders are kept as fields; the user, time-period and dispatcher
 * dependencies go straight to SubscriptionPageViewModel, from which period, messages, errors and
 * compositeDisposable are inherited.
 */
class SubscriptionAnalyticsViewModel(
    private val getSubscriptionRevenueChartUseCase: ShopAverageOrderValueSubscriber,
    private val getGainedSubscriptionsUseCase: ShopPerformanceRatesSubscriber,
    private val getLostSubscriptionsUseCase: ShopPageViewsSubscriber,
    private val getActiveSubscriptionsUseCase: SubscriptionStatsLoader,
    private val getActiveTrialsUseCase: SubscriptionListLoader,
    private val getChurnRateUseCase: ShopSalesProductsSubscriber,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    dispatchers: DispatcherProvider,
) : SubscriptionPageViewModel(dispatchers, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase) {

    // Live data
    val revenueData = MutableLiveData<ComparisonPair<RevenueMetric>?>()
    /**
     * Each metric has a data and loading pair: data holds null until a load delivers a value and
     * again after resetData, and the flag follows the loader's onLoading callback.
     */
    val revenueLoading = MutableLiveData<Boolean?>()

    val gainedData = MutableLiveData<ComparisonPair<SubscriptionMetric>?>()
    val gainedLoading = MutableLiveData<Boolean?>()

    val lostData = MutableLiveData<ComparisonPair<SubscriptionMetric>?>()
    val lostLoading = MutableLiveData<Boolean?>()

    val activeData = MutableLiveData<ComparisonPair<SubscriptionMetric>?>()
    val activeLoading = MutableLiveData<Boolean?>()

    val trialsData = MutableLiveData<ComparisonPair<SubscriptionMetric>?>()
    val trialsLoading = MutableLiveData<Boolean?>()

    val churnData = MutableLiveData<ComparisonPair<ChurnMetric>?>()
    val churnLoading = MutableLiveData<Boolean?>()

    // Caches
    private val revenueCache = PeriodCache<ComparisonPair<RevenueMetric>>()
    private val gainedCache = PeriodCache<ComparisonPair<SubscriptionMetric>>()
    private val lostCache = PeriodCache<ComparisonPair<SubscriptionMetric>>()
    private val activeCache = PeriodCache<ComparisonPair<SubscriptionMetric>>()
    private val trialsCache = PeriodCache<ComparisonPair<SubscriptionMetric>>()
    private val churnCache = PeriodCache<ComparisonPair<ChurnMetric>>()

    /**
     * Grouping lets resetData clear all six caches in one call and loadCachedOrFetch test the
     * period in one call, so a cache missing from this list would be neither cleared nor checked.
     */
    override val cache: CacheGroup = CacheGroup(
        revenueCache,
        gainedCache,
        lostCache,
        activeCache,
        trialsCache,
        churnCache
    )

    /**
     * All six load methods share this shape: onUpdate posts the value and caches it under the
     * reported granularity, and the !! throws a NullPointerException if either argument is null;
     * onSuccess and onError feed the shared messages and errors LiveData; the returned disposable
     * joins compositeDisposable so it is disposed with the rest.
     */
    private fun loadRevenueChart() {
        Disposables.addTo(
            getSubscriptionRevenueChartUseCase.loadAverageOrderValue(
                period = period,
                onUpdate = { granularity, data ->
                    revenueData.postValue(data)
                    revenueCache.set(granularity!!, data!!)
                },
                onSuccess = { messages.setValue(it) },
                onError = { errors.setValue(it.message) },
                onLoading = { revenueLoading.setValue(it) }
            ),
            compositeDisposable
        )
    }

    private fun loadActiveSubscriptions() {
        Disposables.addTo(
            getActiveSubscriptionsUseCase.loadStats(
                period = period,
                onUpdate = { granularity, data ->
                    activeData.postValue(data)
                    activeCache.set(granularity!!, data!!)
                },
                onSuccess = { messages.setValue(it) },
                onError = { errors.setValue(it.message) },
                onLoading = { activeLoading.setValue(it) }
            ),
            compositeDisposable
        )
    }

    private fun loadActiveTrials() {
        Disposables.addTo(
            getActiveTrialsUseCase.loadSubscriptions(
                period = period,
                onUpdate = { granularity, data ->
                    trialsData.postValue(data)
                    trialsCache.set(granularity!!, data!!)
                },
                onSuccess = { messages.setValue(it) },
                onError = { errors.setValue(it.message) },
                onLoading = { trialsLoading.setValue(it) }
            ),
            compositeDisposable
        )
    }

    private fun loadChurnRate() {
        Disposables.addTo(
            getChurnRateUseCase.loadSalesProducts(
                period = period,
                onUpdate = { granularity, data ->
                    churnData.postValue(data)
                    churnCache.set(granularity!!, data!!)
                },
                onSuccess = { messages.setValue(it) },
                onError = { errors.setValue(it.message) },
                onLoading = { churnLoading.setValue(it) }
            ),
            compositeDisposable
        )
    }

    private fun loadGainedSubscriptions() {
        Disposables.addTo(
            getGainedSubscriptionsUseCase.loadPerformanceRates(
                period = period,
                onUpdate = { granularity, data ->
                    gainedData.postValue(data)
                    gainedCache.set(granularity!!, data!!)
                },
                onSuccess = { messages.setValue(it) },
                onError = { errors.setValue(it.message) },
                onLoading = { gainedLoading.setValue(it) }
            ),
            compositeDisposable
        )
    }

    private fun loadLostSubscriptions() {
        Disposables.addTo(
            getLostSubscriptionsUseCase.loadPageViews(
                period = period,
                onUpdate = { granularity, data ->
                    lostData.postValue(data)
                    lostCache.set(granularity!!, data!!)
                },
                onSuccess = { messages.setValue(it) },
                onError = { errors.setValue(it.message) },
                onLoading = { lostLoading.setValue(it) }
            ),
            compositeDisposable
        )
    }

    fun refresh() {
        // Resetting first drops every cached period and posts null to each metric before the new
        // loads start, so stale values are not shown beside fresh ones.
        resetData()

        loadRevenueChart()
        loadGainedSubscriptions()
        loadLostSubscriptions()
        loadActiveSubscriptions()
        loadActiveTrials()
        loadChurnRate()
    }

    override fun resetData() {
        super.resetData()
        // With all caches empty, the next loadCachedOrFetch cannot find the period and will fetch
        // all six metrics again.
        cache.clearAll()
        revenueData.postValue(null)
        gainedData.postValue(null)
        lostData.postValue(null)
        activeData.postValue(null)
        trialsData.postValue(null)
        churnData.postValue(null)
    }

    override fun loadCachedOrFetch() {
        // For example, if the user switches back to a period that was already loaded, the six
        // cached values are reposted with no network work; for any period the group does not
        // report, all six loads run again.
        if (cache.containsPeriod(period)) {
            publishCached(period)
        } else {
            loadRevenueChart()
            loadGainedSubscriptions()
            loadLostSubscriptions()
            loadActiveSubscriptions()
            loadActiveTrials()
            loadChurnRate()
        }
    }

    override fun publishCached(period: Period) {
        // This reads the period passed in, not the inherited property, so callers can publish any
        // cached period.
        revenueData.postValue(revenueCache.getItem(period))
        gainedData.postValue(gainedCache.getItem(period))
        lostData.postValue(lostCache.getItem(period))
        activeData.postValue(activeCache.getItem(period))
        trialsData.postValue(trialsCache.getItem(period))
        churnData.postValue(churnCache.getItem(period))
    }

    /**
     * Nothing beyond the six metrics is loaded here.
     */
    override fun loadAdditionalData() { }
}
