/*
 * Loads three period-based shop statistics and exposes each through LiveData with its own loading
 * flag: performance rates with views, a revenue comparison and a customers comparison. The
 * superclass drives it by calling fetchFromNetwork or fetchFromCache with a shop id and a
 * granularity. Network loads fill three PeriodCache instances keyed by shop and period. Those
 * caches are handed to pagerHelper at construction and read back by fetchFromCache. Three more
 * LiveData values are derived from the single performance value, each picking one field.
 */
package app.shop.performance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import comparison.ComparisonResult
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.JobCanceller
import shop.GetShopCustomersUseCase
import shop.GetShopListUseCase2 as GetShopListUseCase
import shop.GetShopPerformanceRatesAndViewsUseCase
import shop.GetShopRevenueChartUseCase
import factories.GetCurrentUserUseCase
import app.prefs.GetSavedShopIdUseCase
import timeperiod.GetSavedTimePeriodUseCase
import app.prefs.SaveCustomersGroupingUseCase
import app.prefs.SaveShopIdUseCase
import timeperiod.SaveTimePeriodUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.kpi2.Granularity
import app.kpi2.Period
import app.kpi2.ShopPageTab
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.period.PeriodRange
import app.shop.model.ShopPerformanceRatesWithViews
import app.cache.PeriodCache
import app.dispatch.DispatcherProvider
import shop.menu.SalesStatsViewModel

class ShopPerformanceViewModel(
    getShopGetPerformanceRatesAndViewsUseCase: GetShopPerformanceRatesAndViewsUseCase,
    getShopRevenueChartUseCase: GetShopRevenueChartUseCase,
    getShopCustomersUseCase: GetShopCustomersUseCase,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    getShopListUseCase: GetShopListUseCase,
    dispatchers: DispatcherProvider,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    saveShopIdUseCase: SaveShopIdUseCase,
    getSavedShopIdUseCase: GetSavedShopIdUseCase,
    saveCustomersGroupingUseCase: SaveCustomersGroupingUseCase
) : SalesStatsViewModel(
    dispatchers,
    getShopListUseCase,
    saveTimePeriodUseCase,
    getSavedTimePeriodUseCase,
    saveShopIdUseCase,
    getSavedShopIdUseCase,
    saveCustomersGroupingUseCase,
    getCurrentUserUseCase
) {

    /**
     * Latest coroutine of each load; it is handed to JobCanceller.cancel before the next launch of
     * the same load, then replaced by the new job.
     */
    private var performanceJob: Job? = null
    private var revenueJob: Job? = null
    private var customersJob: Job? = null

    private val performanceRatesUseCase = getShopGetPerformanceRatesAndViewsUseCase
    private val revenueChartUseCase = getShopRevenueChartUseCase
    private val customersUseCase = getShopCustomersUseCase
    private val currentUserUseCase = getCurrentUserUseCase

    val performanceLoading = MutableLiveData<Boolean>()
    private val performanceLiveData = MutableLiveData<ShopPerformanceRatesWithViews?>()
    private val performanceCache = PeriodCache()
    val revenueLiveData = MutableLiveData<ComparisonPair?>()
    val revenueLoading = MutableLiveData<Boolean>()
    private val revenueCache = PeriodCache()
    val customersLoading = MutableLiveData<Boolean>()
    val customersLiveData = MutableLiveData<ComparisonPair?>()
    private val customersCache = PeriodCache()

    /**
     * Each load first posts null into performanceLiveData, but filterNotNull drops it, so these
     * derived values keep their last field until a new result arrives; asLiveData collects only
     * while the result is observed.
     */
    val performanceRates = performanceLiveData.asFlow()
        .filterNotNull()
        .map { it.conversionRate }
        .asLiveData()
    /**
     * Holds the cancellationRate field of the performance result, not revenue data, and is exposed
     * through getCancellationRate.
     */
    val revenueChartData = performanceLiveData.asFlow()
        .filterNotNull()
        .map { it.cancellationRate }
        .asLiveData()
    /**
     * Holds the totalPageViews field and is exposed through getPageViews.
     */
    val customerSummary = performanceLiveData.asFlow()
        .filterNotNull()
        .map { it.totalPageViews }
        .asLiveData()

    /**
     * pagerHelper comes from the superclass and receives the caches in the order performance,
     * customers, revenue.
     */
    init {
        pagerHelper.setCaches(
            performanceCache,
            customersCache,
            revenueCache
        )
    }

    /**
     * Clears the shown value and raises the loading flag before cancelling the previous job, then
     * fetches for the range PeriodRange builds from the period. Only a non-null result from
     * postResultMessage is cached under (shopId, period) and posted. Because postValue can merge
     * posts made before the main thread runs, observers may see only the last of null and the new
     * value.
     */
    private fun loadPerformance(shopId: Int, period: Period) {
        performanceLiveData.postValue(null)
        performanceLoading.postValue(true)
        performanceJob?.let { JobCanceller.cancel(it) }
        performanceJob = viewModelScope.launch {
            val periodRange = PeriodRange.of(period)
            performanceRatesUseCase.execute(periodRange, shopId).postResultMessage()?.let {
                performanceCache.setItem(shopId, period, it)
                performanceLiveData.postValue(it)
            }
            // Loading is cleared whether or not a result comes back, as in the other two loads,
            // which clear it either way.
            performanceLoading.postValue(false)
        }
    }

    private fun loadRevenue(shopId: Int, period: Period) {
        revenueLiveData.postValue(null)
        revenueLoading.postValue(true)
        JobCanceller.cancel(revenueJob)
        revenueJob = viewModelScope.launch {
            val periodRange = PeriodRange.of(period)
            revenueChartUseCase.execute(periodRange, shopId).postResultMessage()?.let {
                revenueCache.setItem(shopId, period, it)
                revenueLiveData.postValue(it)
            }
            revenueLoading.postValue(false)
        }
    }

    private fun loadCustomers(shopId: Int, period: Period) {
        customersLiveData.postValue(null)
        customersLoading.postValue(true)
        JobCanceller.cancel(customersJob)
        customersJob = viewModelScope.launch {
            val periodRange = PeriodRange.of(period)
            customersUseCase.execute(periodRange, shopId).postResultMessage()?.let {
                customersCache.setItem(shopId, period, it)
                customersLiveData.postValue(it)
            }
            customersLoading.postValue(false)
        }
    }

    /**
     * Saves the new page id for the PERFORMANCE tab, keyed by the current user's consent.password;
     * if the user, consent or password is null, nothing is saved.
     */
    override fun onPageChanged(id: Int) {
        viewModelScope.launch {
            currentUserUseCase.execute()?.consent?.password?.let {
                saveShopIdUseCase.execute(it, ShopPageTab.PERFORMANCE, id)
            }
        }
    }

    /**
     * Starts all three loads for the same shop and period. Each cancels only its own earlier job,
     * so they run side by side, may finish in any order, and each clears only its own loading
     * flag.
     */
    override fun fetchFromNetwork(id: Int, selectedTimePeriod: Granularity) {
        loadPerformance(id, Period.of(selectedTimePeriod))
        loadCustomers(id, Period.of(selectedTimePeriod))
        loadRevenue(id, Period.of(selectedTimePeriod))
    }

    /**
     * Reads each cache with the same shop and period and casts the stored item to the type its
     * load saved. runCatching catches any exception, and since the posts run in order, a failure
     * skips the posts after it.
     */
    override fun fetchFromCache(shopId: Int, period: Granularity) {
        // Cached values are posted as they are, null included
        runCatching {
            revenueLiveData.postValue(revenueCache.getItem(shopId, Period.of(period)) as ComparisonPair?)
            customersLiveData.postValue(customersCache.getItem(shopId, Period.of(period)) as ComparisonPair?)
            performanceLiveData.postValue(performanceCache.getItem(shopId, Period.of(period)) as ShopPerformanceRatesWithViews?)
        }
    }

    /**
     * The public property performanceLoading already has a JVM getter named getPerformanceLoading,
     * so JvmName gives this function another JVM name to avoid a clashing signature. The same
     * holds for each JvmName function below.
     */
    @JvmName("performanceLoadingOf")
    fun getPerformanceLoading(): LiveData<Boolean> = performanceLoading

    @JvmName("revenueLoadingOf")
    fun getRevenueLoading(): LiveData<Boolean> = revenueLoading

    @JvmName("customersLoadingOf")
    fun getCustomersLoading(): LiveData<Boolean> = customersLoading

    @JvmName("revenueOf")
    fun getRevenueLiveData(): LiveData<ComparisonPair?> = revenueLiveData

    @JvmName("customersOf")
    fun getCustomersLiveData(): LiveData<ComparisonPair?> = customersLiveData

    /** Shop and checkout conversion rates, each for the period and the one before it. */
    @JvmName("performanceRatesOf")
    fun getPerformanceRates(): LiveData<ComparisonResult<*>?> = performanceRates

    /** Shop and checkout page views, each for the period and the one before it. */
    fun getPageViews(): LiveData<ComparisonResult<*>?> = customerSummary

    /**
     * revenueChartData has the JVM getter getRevenueChartData, so this name needs no JvmName, and
     * the same is true of getPageViews with customerSummary.
     */
    fun getCancellationRate(): LiveData<ComparisonPair?> = revenueChartData
}
