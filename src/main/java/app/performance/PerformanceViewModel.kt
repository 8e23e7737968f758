/*
 * Loads six performance metrics for the selected period, each through its own use case. Every
 * metric is exposed as a nullable comparison-pair LiveData plus a Boolean loading LiveData. Each
 * fetch hands its use case four callbacks: data is posted to the metric's LiveData and stored in a
 * per-period cache, while messages and errors go to the base class's shared message and error
 * LiveData. The six caches form one CacheGroup, which load() checks before fetching and which the
 * base class reaches through cacheGroup() and periodSelector. reload() clears everything before
 * loading again.
 */
package app.performance

import androidx.lifecycle.MutableLiveData
import app.billing.CacheGroup
import app.billing.PeriodCache
import app.common.base.BaseViewModel
import app.dispatch.DispatcherProvider
import app.common.rx.Disposables
import comparison.ComparisonPair
import app.kpi2.PageTimePeriod
import app.report.model.AffiliateRevenueData
import app.report.model.CancellationRate
import app.report.model.ConversionRate
import app.report.model.Customers
import app.report.model.PageViewsMetric
import sales.AffiliateSalesBreakdown
import app.kpi2.Granularity
import app.kpi2.UserInput
import app.performance.usecase.PerformanceLoadSubscribeUseCase
import app.performance.usecase.PerformanceRefreshSubscribeUseCase
import app.performance.usecase.PerformanceSubscribeUseCase
import app.performance.usecase.PerformanceSyncSubscribeUseCase
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase
import app.usecase.PerformanceChartLoader
import factories.GetCurrentUserUseCase
import performance.load.PerformanceLoader

/**
 * Parameters without val are only forwarded to BaseViewModel. The stored use cases map to metrics
 * as follows: revenue chart from PerformanceLoader, cancellation rates from
 * PerformanceLoadSubscribeUseCase, customers from PerformanceRefreshSubscribeUseCase, sales views
 * from PerformanceChartLoader, conversion rate from PerformanceSyncSubscribeUseCase, and affiliate
 * revenues from PerformanceSubscribeUseCase.
 */
class PerformanceViewModel constructor(
    private val getPerformanceRevenueChartUseCase: PerformanceLoader,
    private val getPerformanceCancellationRatesUseCase: PerformanceLoadSubscribeUseCase,
    private val getPerformanceCustomersUseCase: PerformanceRefreshSubscribeUseCase,
    private val getSalesViewsUseCase: PerformanceChartLoader,
    private val getPerformanceConversationRateUseCase: PerformanceSyncSubscribeUseCase,
    private val getPerformanceAffiliateRevenuesUseCase: PerformanceSubscribeUseCase,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    dispatchers: DispatcherProvider
) : BaseViewModel(dispatchers, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase) {

    /**
     * Each metric has a data LiveData, which is null until loaded and again after reset(), and a
     * loading LiveData driven only by its use case's loading callback.
     */
    val revenueChart: MutableLiveData<ComparisonPair<AffiliateSalesBreakdown>?> = MutableLiveData()
    val revenueChartLoading: MutableLiveData<Boolean> = MutableLiveData()
    val customers: MutableLiveData<ComparisonPair<Customers>?> = MutableLiveData()
    val customersLoading: MutableLiveData<Boolean> = MutableLiveData()
    val cancellationRates: MutableLiveData<ComparisonPair<CancellationRate>?> = MutableLiveData()
    val cancellationRatesLoading: MutableLiveData<Boolean> = MutableLiveData()
    val conversionRate: MutableLiveData<ComparisonPair<ConversionRate>?> = MutableLiveData()
    val conversionRateLoading: MutableLiveData<Boolean> = MutableLiveData()
    val salesViews: MutableLiveData<ComparisonPair<PageViewsMetric>?> = MutableLiveData()
    val salesViewsLoading: MutableLiveData<Boolean> = MutableLiveData()
    val affiliateRevenues: MutableLiveData<ComparisonPair<AffiliateRevenueData>?> = MutableLiveData()
    val affiliateRevenuesLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * There is one cache per metric, keyed by Granularity. Entries are added only in the matching
     * set…Data callback, after a result has arrived.
     */
    private val revenueChartCache: PeriodCache<ComparisonPair<AffiliateSalesBreakdown>> = PeriodCache()
    private val customersCache: PeriodCache<ComparisonPair<Customers>> = PeriodCache()
    private val cancellationRatesCache: PeriodCache<ComparisonPair<CancellationRate>> = PeriodCache()
    private val conversionRateCache: PeriodCache<ComparisonPair<ConversionRate>> = PeriodCache()
    private val salesViewsCache: PeriodCache<ComparisonPair<PageViewsMetric>> = PeriodCache()
    private val affiliateRevenuesCache: PeriodCache<ComparisonPair<AffiliateRevenueData>> = PeriodCache()

    /**
     * Grouping lets one call clear or query all six caches. cacheGroup() and periodSelector both
     * return this same instance, so load() and the base class see the same entries.
     */
    private val cacheManager : CacheGroup = CacheGroup (
        revenueChartCache,
        customersCache,
        cancellationRatesCache,
        conversionRateCache,
        salesViewsCache,
        affiliateRevenuesCache
    )

    override fun cacheGroup(): CacheGroup {
        return cacheManager
    }

    /**
     * super.reset() runs first, then the caches are emptied, then each data LiveData is posted
     * null so observers show no data. The loading LiveData are not touched and keep their last
     * value.
     */
    override fun reset() {
        super.reset()
        cacheGroup().clearAll()
        revenueChart.postValue(null)
        conversionRate.postValue(null)
        customers.postValue(null)
        cancellationRates.postValue(null)
        salesViews.postValue(null)
        affiliateRevenues.postValue(null)
    }

    fun reload() {
        // reset() has to come before load(). Otherwise load() could find the current period in the
        // still-filled caches and only repost the old results.
        reset()
        load()
    }

    /**
     * When the cache group reports the current period, no request starts. Otherwise all six
     * fetches start together, and each one updates only its own LiveData and cache.
     */
    fun load() {
        // Serve cached data when this period was already fetched
        if (cacheGroup().containsPeriod(currentPeriod())) {
            showCached(currentPeriod())
            return
        }
        // The fetches start in this order, but each reports through its own callbacks, so results
        // are not tied to this order.
        fetchRevenueChart()
        fetchConversionRate()
        fetchCustomers()
        fetchSalesViews()
        fetchCancellationRates()
        fetchAffiliateRevenues()
    }

    /**
     * Posts whatever each cache holds for the period to the matching LiveData, without touching
     * the loading flags. It serves both load() and onPeriodSelected().
     */
    override fun showCached(period: Granularity) {
        val revenueChart = revenueChartCache.get(period)
        this.revenueChart.postValue(revenueChart)

        val conversionRate = conversionRateCache.get(period)
        this.conversionRate.postValue(conversionRate)

        val customers = customersCache.get(period)
        this.customers.postValue(customers)

        val cancellationRates = cancellationRatesCache.get(period)
        this.cancellationRates.postValue(cancellationRates)

        val salesViews = salesViewsCache.get(period)
        this.salesViews.postValue(salesViews)

        val affiliateRevenues = affiliateRevenuesCache.get(period)
        this.affiliateRevenues.postValue(affiliateRevenues)

    }

    /**
     * Has no work here. New data comes only through load(), reload() and the period callbacks
     * below.
     */
    override fun update() {}

    /**
     * Unlike the other fetches, this one passes getTimePeriod() instead of currentPeriod(), plus
     * the VENDOR role, and its callbacks get untyped values. Data is cast to the chart pair, and a
     * null message becomes an empty string. The loading flag is true only when the value equals
     * true, so null counts as false.
     */
    private fun fetchRevenueChart() {
        Disposables.add(
            getPerformanceRevenueChartUseCase.loadPerformance(
                getTimePeriod(),
                UserInput.UserRole.VENDOR,
                { period, pair -> setRevenueChartData(period, pair as ComparisonPair<AffiliateSalesBreakdown>) },
                { setRevenueChartMessage((it as String?).orEmpty()) },
                { setRevenueChartError(it as Throwable) },
                { setRevenueChartLoading(it == true) }
            ),
            disposables
        )
    }

    /**
     * The pair is cached under the period the loader hands back, not under currentPeriod(). A
     * reply for an earlier period is therefore stored under that earlier period.
     */
    private fun setRevenueChartData(period: Granularity, pair: ComparisonPair<AffiliateSalesBreakdown>) {
        revenueChart.postValue(pair)
        revenueChartCache.put(period, pair)
    }

    /**
     * This setter, like every message, error and loading setter here, uses setValue, so it must
     * run on the main thread. The data setters use postValue and may run on any thread.
     */
    private fun setRevenueChartMessage(message: String) {
        messageLiveData().setValue(message)
    }

    /**
     * error.message can be null, and then null is set as the error.
     */
    private fun setRevenueChartError(error: Throwable) {
        errorLiveData().setValue(error.message)
    }

    private fun setRevenueChartLoading(loading: Boolean) {
        revenueChartLoading.setValue(loading)
    }

    /**
     * The method references must match the use case's four callbacks, in order: data with its
     * period, message, error and loading state.
     */
    private fun fetchCustomers() {
        Disposables.add(
            getPerformanceCustomersUseCase.subscribe(
                currentPeriod(),
                ::setCustomersData,
                ::setCustomersMessage,
                ::setCustomersError,
                ::setCustomersLoading
            ),
            disposables
        )
    }

    /**
     * For example, a customers result for period P is posted and then stored under P. A later
     * load() while P is current can then show it from customersCache without a new request.
     */
    private fun setCustomersData(period: Granularity, pair: ComparisonPair<Customers>) {
        customers.postValue(pair)
        customersCache.put(period, pair)
    }

    private fun setCustomersMessage(message: String) {
        messageLiveData().setValue(message)
    }

    private fun setCustomersError(error: Throwable) {
        errorLiveData().setValue(error.message)
    }

    private fun setCustomersLoading(loading: Boolean) {
        customersLoading.setValue(loading)
    }

    /**
     * Follows the same callback pattern as fetchCustomers(), here for the conversion rate.
     */
    private fun fetchConversionRate() {
        Disposables.add(
            getPerformanceConversationRateUseCase.subscribe(
                currentPeriod(),
                ::setConversionRateData,
                ::setConversionMessage,
                ::setConversionError,
                ::setConversionLoading
            ),
            disposables
        )
    }

    /**
     * Storing the pair here is what later lets showCached() repost the conversion rate for this
     * period.
     */
    private fun setConversionRateData(period: Granularity, pair: ComparisonPair<ConversionRate>) {
        conversionRate.postValue(pair)
        conversionRateCache.put(period, pair)
    }

    private fun setConversionMessage(message: String) {
        messageLiveData().setValue(message)
    }

    private fun setConversionError(error: Throwable) {
        errorLiveData().setValue(error.message)
    }

    private fun setConversionLoading(loading: Boolean) {
        conversionRateLoading.setValue(loading)
    }

    /**
     * Like every other fetch, the subscription returned by the use case is passed to
     * Disposables.add together with the base class's disposables.
     */
    private fun fetchAffiliateRevenues() {
        Disposables.add(
            getPerformanceAffiliateRevenuesUseCase.subscribe(
                currentPeriod(),
                ::setAffiliateRevenuesData,
                ::setAffiliateMessage,
                ::setAffiliateError,
                ::setAffiliateLoading
            ),
            disposables
        )
    }

    /**
     * Posts the affiliate revenues, then caches them under the reported period.
     */
    private fun setAffiliateRevenuesData(period: Granularity, pair: ComparisonPair<AffiliateRevenueData>) {
        affiliateRevenues.postValue(pair)
        affiliateRevenuesCache.put(period, pair)
    }

    private fun setAffiliateMessage(message: String) {
        messageLiveData().setValue(message)
    }

    private fun setAffiliateError(error: Throwable) {
        errorLiveData().setValue(error.message)
    }

    private fun setAffiliateLoading(loading: Boolean) {
        affiliateRevenuesLoading.setValue(loading)
    }

    /**
     * Cancellation rates follow the customers pattern, using currentPeriod() and method
     * references.
     */
    private fun fetchCancellationRates() {
        Disposables.add(
            getPerformanceCancellationRatesUseCase.subscribe(
                currentPeriod(),
                ::setCancellationRatesData,
                ::setCancellationMessage,
                ::setCancellationError,
                ::setCancellationLoading
            ),
            disposables
        )
    }

    /**
     * Posts the cancellation rates, then caches them under the reported period.
     */
    private fun setCancellationRatesData(period: Granularity, pair: ComparisonPair<CancellationRate>) {
        cancellationRates.postValue(pair)
        cancellationRatesCache.put(period, pair)
    }

    private fun setCancellationMessage(message: String) {
        messageLiveData().setValue(message)
    }

    private fun setCancellationError(error: Throwable) {
        errorLiveData().setValue(error.message)
    }

    private fun setCancellationLoading(loading: Boolean) {
        cancellationRatesLoading.setValue(loading)
    }

    /**
     * Sales views come from loadChart() with currentPeriod(), while the revenue chart passes
     * getTimePeriod().
     */
    private fun fetchSalesViews() {
        Disposables.add(
            getSalesViewsUseCase.loadChart(
                currentPeriod(),
                ::setSalesViewsData,
                ::setSalesViewsMessage,
                ::setSalesViewsError,
                ::setSalesViewsLoading
            ),
            disposables
        )
    }

    /**
     * Posts the sales views, then caches them under the reported period.
     */
    private fun setSalesViewsData(period: Granularity, pair: ComparisonPair<PageViewsMetric>) {
        salesViews.postValue(pair)
        salesViewsCache.put(period, pair)
    }

    private fun setSalesViewsMessage(message: String) {
        messageLiveData().setValue(message)
    }

    private fun setSalesViewsError(error: Throwable) {
        errorLiveData().setValue(error.message)
    }

    /**
     * The six loading flags are independent. A view waiting for every metric has to check each
     * flag on its own.
     */
    private fun setSalesViewsLoading(loading: Boolean) {
        salesViewsLoading.setValue(loading)
    }

    /** The caches the base class checks when the period changes. */
    override val periodSelector: CacheGroup
        get() = cacheManager

    /** Shows the stored results of a period that has been loaded before. */
    override fun onPeriodSelected(period: Granularity) = showCached(period)

    /** Loads the results of a period not loaded yet. */
    override fun onPeriodUnavailable() = load()

    /** Applies the period saved for [page], or MONTHLY. */
    fun initTimePeriod(page: PageTimePeriod) = loadSavedPeriod(page)

    /** Selects [period] and saves it for [page]. */
    fun setTimePeriod(page: PageTimePeriod, period: Granularity) = savePeriod(page, period)
}
