package affiliate.performance

import androidx.lifecycle.MutableLiveData
import app.affiliate.AffiliatePerformanceLoader
import app.affiliate.AffiliatePerformanceSubscriber
import app.affiliate.AffiliateStatsSubscriber
import app.billing.CacheGroup
import app.billing.PeriodCache
import app.common.base.BaseViewModel
import app.kpi2.Period
import app.kpi2.Granularity
import app.common.rx.Disposables
import comparison.ComparisonPair
import app.dispatch.DispatcherProvider
import app.kpi2.UserInput
import factories.GetCurrentUserUseCase as CurrentUserUseCase
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase
import performance.load.PerformanceLoader

/**
 * Presents four affiliate metrics (revenue chart, clicks, earnings, payouts), each with its own
 * data LiveData, loading LiveData and per-period cache; the selected period, the disposables and
 * the message and error events come from PerformancePageViewModel.
 */
class PerformanceViewModel(
    private val clicksUseCase: AffiliateStatsSubscriber,
    private val earningsUseCase: AffiliatePerformanceSubscriber,
    private val payoutsUseCase: AffiliatePerformanceLoader,
    private val revenueChartUseCase: PerformanceLoader,
    currentUserUseCase: CurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    dispatchers : DispatcherProvider
) : PerformancePageViewModel(
    dispatchers,
    currentUserUseCase,
    saveTimePeriodUseCase,
    getSavedTimePeriodUseCase
) {

    /**
     * Holds the latest revenue chart comparison; null means no data, as after clearData.
     */
    private val revenueChart = MutableLiveData<ComparisonPair<*>?>()
    private val revenueChartLoading = MutableLiveData<Boolean>()
    private val clicks = MutableLiveData<ComparisonPair<*>?>()
    private val clicksLoading = MutableLiveData<Boolean>()
    private val earnings = MutableLiveData<ComparisonPair<*>?>()
    private val earningsLoading = MutableLiveData<Boolean>()
    private val payouts = MutableLiveData<ComparisonPair<*>?>()
    private val payoutsLoading = MutableLiveData<Boolean>()

    /**
     * One cache per metric; a loaded result is stored here so that returning to the same period
     * can skip the network.
     */
    private val cacheRevenueChart = PeriodCache<ComparisonPair<*>>()
    private val cacheClicks = PeriodCache<ComparisonPair<*>>()
    private val cacheEarnings = PeriodCache<ComparisonPair<*>>()
    private val cachePayouts = PeriodCache<ComparisonPair<*>>()
    /**
     * Groups the four caches so that load, clearData and the base class can query or clear them
     * through getCache as one unit.
     */
    private val cache = CacheGroup(
        cacheRevenueChart,
        cacheClicks,
        cacheEarnings,
        cachePayouts
    )

    override fun onStart() {

    }

    private fun loadClicks() {
        // Adds the subscription to the inherited disposables so it is released together with the
        // other loads; the four callbacks are the only outputs of the request.
        Disposables.addTo(
            clicksUseCase.subscribeToStats(
                period,
                this::onClicksLoaded,
                this::onClicksMessage,
                this::onClicksError,
                this::onClicksLoading
            ),
            disposables
        )
    }

    /**
     * postValue lets this callback run on any thread, and the result is also cached under the
     * period the use case reports, not the current one.
     */
    private fun onClicksLoaded(period: Period, data: ComparisonPair<*>) {
        clicks.postValue(data)
        cacheClicks.put(period, data)
    }

    private fun onClicksMessage(message: String) {
        // All four metrics write to the same message event, so a later message replaces an earlier
        // one that has not yet been observed.
        messageEvents().value = message
    }

    private fun onClicksError(error: Throwable) {
        // Only the throwable's message reaches the UI; a throwable without a message is posted as
        // null.
        errorEvents().value = error.message
    }

    /**
     * Plain value assignment here, unlike the posted data, so LiveData requires this callback on
     * the main thread.
     */
    private fun onClicksLoading(loading: Boolean) {
        clicksLoading.value = loading
    }

    private fun loadEarnings() {
        Disposables.addTo(
            earningsUseCase.subscribeToPerformance(
                period,
                this::onEarningsLoaded,
                this::onEarningsMessage,
                this::onEarningsError,
                this::onEarningsLoading
            ),
            disposables
        )
    }

    private fun onEarningsError(error: Throwable) {
        errorEvents().value = error.message
    }

    private fun onEarningsLoading(loading: Boolean) {
        earningsLoading.value = loading
    }

    /**
     * Same pattern as onClicksLoaded: publish to observers first, then keep the result for
     * showCachedPeriod.
     */
    private fun onEarningsLoaded(period: Period, data: ComparisonPair<*>) {
        earnings.postValue(data)
        cacheEarnings.put(period, data)
    }

    private fun onEarningsMessage(message: String) {
        messageEvents().value = message
    }

    private fun loadPayouts() {
        Disposables.addTo(
            payoutsUseCase.subscribeToPerformance(
                period,
                this::onPayoutsLoaded,
                this::onPayoutsMessage,
                this::onPayoutsError,
                this::onPayoutsLoading
            ),
            disposables
        )
    }

    private fun onPayoutsLoaded(period: Period, data: ComparisonPair<*>) {
        payouts.postValue(data)
        cachePayouts.put(period, data)
    }

    private fun onPayoutsMessage(message: String) {
        messageEvents().value = message
    }

    private fun onPayoutsError(error: Throwable) {
        errorEvents().value = error.message
    }

    private fun onPayoutsLoading(loading: Boolean) {
        payoutsLoading.value = loading
    }

    /**
     * Unlike the other three loads, this passes only the period's granularity plus the affiliate
     * role, and wraps the callbacks to adapt their nullable arguments.
     */
    private fun loadRevenueChart() {
        // A null message is forwarded as an empty string, and a null loading flag is treated as
        // false.
        Disposables.addTo(
            revenueChartUseCase.loadPerformance(
                period.granularity,
                UserInput.UserRole.AFFILIATE,
                this::onRevenueChartLoaded,
                { onRevenueChartMessage(it?.toString() ?: "") },
                { onRevenueChartError(it as Throwable) },
                { onRevenueChartLoadingChanged(it ?: false) }
            ),
            disposables
        )
    }

    /**
     * Stores the chart under the granularity it was loaded for, while showCachedPeriod reads it
     * back by Period.
     */
    private fun onRevenueChartLoaded(period: Granularity, data: ComparisonPair<*>) {
        revenueChart.postValue(data)
        cacheRevenueChart.put(period, data)
    }

    private fun onRevenueChartMessage(message: String) {
        messageEvents().value = message
    }

    private fun onRevenueChartError(error: Throwable) {
        errorEvents().value = error.message
    }

    private fun onRevenueChartLoadingChanged(loading: Boolean) {
        revenueChartLoading.value = loading
    }

    fun getClicks(): MutableLiveData<ComparisonPair<*>?> {
        return clicks
    }

    fun getEarnings(): MutableLiveData<ComparisonPair<*>?> {
        return earnings
    }

    fun getEarningsLoading(): MutableLiveData<Boolean> {
        return earningsLoading
    }

    fun getClicksLoading(): MutableLiveData<Boolean> {
        return clicksLoading
    }

    fun getPayouts(): MutableLiveData<ComparisonPair<*>?> {
        return payouts
    }

    fun getPayoutsLoading(): MutableLiveData<Boolean> {
        return payoutsLoading
    }

    /**
     * Empties every cache before nulling the four data LiveData, so a load that follows finds no
     * cached period and goes to the use cases.
     */
    override fun clearData() {
        super.clearData()
        getCache().clearAll()
        revenueChart.postValue(null)
        clicks.postValue(null)
        earnings.postValue(null)
        payouts.postValue(null)
    }

    override fun getCache(): CacheGroup {
        return cache
    }

    fun getRevenueChart(): MutableLiveData<ComparisonPair<*>?> {
        return revenueChart
    }

    fun getRevenueChartLoading(): MutableLiveData<Boolean> {
        return revenueChartLoading
    }

    /**
     * Discards both cached and shown data, then starts all four loads, even when the current
     * period was cached.
     */
    fun refresh() {
        clearData()
        loadRevenueChart()
        loadClicks()
        loadEarnings()
        loadPayouts()
    }

    /**
     * If the cache group reports the current period, every value comes from the caches and no
     * request is made; otherwise all four metrics are requested again.
     */
    override fun load() {
        if (getCache().containsPeriod(period)) {
            showCachedPeriod(period)
        } else {
            loadRevenueChart()
            loadClicks()
            loadEarnings()
            loadPayouts()
        }
    }

    /**
     * Posts each cached value; a cache with no entry for the period yields whatever its get
     * returns, which the LiveData then carries to observers.
     */
    override fun showCachedPeriod(period: Period) {
        revenueChart.postValue(cacheRevenueChart.get(period))
        clicks.postValue(cacheClicks.get(period))
        earnings.postValue(cacheEarnings.get(period))
        payouts.postValue(cachePayouts.get(period))
    }
}
