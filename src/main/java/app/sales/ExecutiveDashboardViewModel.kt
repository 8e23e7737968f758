/*
 * Loads four sales figures for the current period and shows each one through its own result
 * LiveData and loading flag. Each loader's success callback publishes the result and also stores
 * it in a per-period cache, so onPeriodChanged can later show a period's figures without loading
 * them again. Messages and failures from all four loaders go into the base class's shared
 * LiveData, and errorMessage merges them into one stream. refresh clears the shown figures before
 * loading, while reload loads over what is already shown.
 */
package app.sales

import androidx.lifecycle.MutableLiveData
import app.billing.PeriodCache
import app.common.base.BaseViewModel
import app.kpi2.Period
import app.kpi2.CountValue
import app.kpi2.Granularity
import app.kpi2.MoneyValue
import app.kpi2.PageTimePeriod
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.usecase.SalesChartLoader
import app.usecase.SalesPeriodLoader
import app.usecase.SalesRangeLoader
import app.usecase.SalesSummaryLoader
import factories.GetCurrentUserUseCase
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase
import app.common.rx.Disposables
import comparison.ComparisonPair
import app.dispatch.DispatcherProvider

class ExecutiveDashboardViewModel(
    private val getSalesAverageOrderUseCase: SalesChartLoader,
    private val getUnitsSoldUseCase: SalesRangeLoader,
    private val getUnitsLostUseCase: SalesSummaryLoader,
    private val getTopProductsUseCase: SalesPeriodLoader,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    dispatchers: DispatcherProvider
) : BaseViewModel(dispatchers, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase) {

    /**
     * Each figure has a result LiveData and a separate loading flag, which the loader's last
     * callback sets.
     */
    private val salesAverageOrder = MutableLiveData<ComparisonPair<MoneyValue>?>()
    private val salesAverageOrderLoading = MutableLiveData<Boolean>()
    private val unitsSold = MutableLiveData<ComparisonPair<CountValue>?>()
    private val unitsSoldLoading = MutableLiveData<Boolean>()
    private val unitsLost = MutableLiveData<ComparisonPair<CountValue>?>()
    private val unitsLostLoading = MutableLiveData<Boolean>()
    private val topProducts = MutableLiveData<List<ProductSaleDetails?>>()
    private val topProductsLoading = MutableLiveData<Boolean>()

    /**
     * One cache per figure, filled with the period that the loader's success callback reports, not
     * the period that was requested.
     */
    private val salesAverageOrderCache = PeriodCache<ComparisonPair<MoneyValue>?>()
    private val unitsSoldCache = PeriodCache<ComparisonPair<CountValue>?>()
    private val unitsLostCache = PeriodCache<ComparisonPair<CountValue>?>()
    private val topProductsCache = PeriodCache<List<ProductSaleDetails?>>()

    init {
        // Registers all four caches with the base class's cacheGroup() during construction, before
        // any loader can run.
        cacheGroup().register(
            salesAverageOrderCache,
            unitsSoldCache,
            unitsLostCache,
            topProductsCache
        )
    }

    /**
     * Requests the average order figure for currentPeriod(). The callbacks handle, in order,
     * success, message, failure and loading state, and the returned handle is added to
     * disposables().
     */
    private fun loadSalesAverageOrder() {
        Disposables.addTo(
            getSalesAverageOrderUseCase.loadChart(
                currentPeriod(),
                { period, data ->
                    salesAverageOrder.value = data
                    // The period and the data must both be non-null here. If either is null, !!
                    // throws NullPointerException after the LiveData above has already been set,
                    // so the cache misses this result.
                    salesAverageOrderCache.put(period!!, data!!)
                },
                { message -> messageLiveData().value = message },
                { throwable -> errorLiveData().value = throwable.message },
                { isLoading -> salesAverageOrderLoading.value = isLoading }
            ),
            disposables()
        )
    }

    /**
     * Follows the same pattern as loadSalesAverageOrder, calling loadSales to get the list of top
     * products.
     */
    private fun loadTopProducts() {
        Disposables.addTo(
            getTopProductsUseCase.loadSales(
                currentPeriod(),
                { period, data ->
                    topProducts.value = data
                    topProductsCache.put(period!!, data!!)
                },
                { message -> messageLiveData().value = message },
                { throwable -> errorLiveData().value = throwable.message },
                { isLoading -> topProductsLoading.value = isLoading }
            ),
            disposables()
        )
    }

    /**
     * Follows the same pattern, calling loadSummary to get the units lost pair.
     */
    private fun loadUnitsLost() {
        Disposables.addTo(
            getUnitsLostUseCase.loadSummary(
                currentPeriod(),
                { period, data ->
                    unitsLost.value = data
                    unitsLostCache.put(period!!, data!!)
                },
                { message -> messageLiveData().value = message },
                { throwable -> errorLiveData().value = throwable.message },
                { isLoading -> unitsLostLoading.value = isLoading }
            ),
            disposables()
        )
    }

    /**
     * Follows the same pattern, calling loadRange to get the units sold pair.
     */
    private fun loadUnitsSold() {
        Disposables.addTo(
            getUnitsSoldUseCase.loadRange(
                currentPeriod(),
                { period, data ->
                    unitsSold.value = data
                    unitsSoldCache.put(period!!, data!!)
                },
                { message -> messageLiveData().value = message },
                { throwable -> errorLiveData().value = throwable.message },
                { isLoading -> unitsSoldLoading.value = isLoading }
            ),
            disposables()
        )
    }

    override fun reset() {
        super.reset()
        // postValue queues each null for the main thread instead of setting it at once. The four
        // loading flags are left unchanged.
        salesAverageOrder.postValue(null)
        unitsSold.postValue(null)
        unitsLost.postValue(null)
        topProducts.postValue(null)
    }

    fun refresh() {
        // reset runs first, so the nulls are queued before any of the four loads starts.
        reset()
        loadSalesAverageOrder()
        loadUnitsSold()
        loadUnitsLost()
        loadTopProducts()
    }

    fun reload() {
        // Unlike refresh, this keeps the current figures shown while the loads run. Each figure is
        // replaced only when its own success callback arrives.
        loadSalesAverageOrder()
        loadUnitsSold()
        loadUnitsLost()
        loadTopProducts()
    }

    // Shows the cached results of the selected period.
    override fun onPeriodChanged(period: Period) {
        // Replaces all four figures at once with whatever each cache holds for the given period.
        // No loader is called here.
        salesAverageOrder.value = salesAverageOrderCache[period]
        unitsSold.value = unitsSoldCache[period]
        unitsLost.value = unitsLostCache[period]
        topProducts.value = topProductsCache[period]
    }

    /**
     * Returns the mutable LiveData itself, so callers can write to it as well as observe it.
     */
    fun getSalesAverageOrder(): MutableLiveData<ComparisonPair<MoneyValue>?> {
        return salesAverageOrder
    }

    fun getSalesAverageOrderLoading(): MutableLiveData<Boolean> {
        return salesAverageOrderLoading
    }

    fun getTopProducts(): MutableLiveData<List<ProductSaleDetails?>> {
        return topProducts
    }

    fun getTopProductsLoading(): MutableLiveData<Boolean> {
        return topProductsLoading
    }

    fun getUnitsLost(): MutableLiveData<ComparisonPair<CountValue>?> {
        return unitsLost
    }

    fun getUnitsLostLoading(): MutableLiveData<Boolean> {
        return unitsLostLoading
    }

    fun getUnitsSold(): MutableLiveData<ComparisonPair<CountValue>?> {
        return unitsSold
    }

    fun getUnitsSoldLoading(): MutableLiveData<Boolean> {
        return unitsSoldLoading
    }

    /** Error and failure messages of the four loaders. */
    val errorMessage: LiveData<String?> = MediatorLiveData<String?>().apply {
        // Whichever source changed last sets the merged value. MediatorLiveData forwards changes
        // only while it has an active observer.
        addSource(messageLiveData()) { value = it }
        // throwable.message can be null, which is why the merged type is String?.
        addSource(errorLiveData()) { value = it }
    }

    /** Shows the cached figures of a period that has been loaded before. */
    override fun onPeriodSelected(period: Granularity) = onPeriodChanged(Period.of(period))

    /** Loads the figures of a period not cached yet. */
    override fun onPeriodUnavailable() = reload()

    /** Applies the period saved for [page], or MONTHLY. */
    fun loadTimePeriod(page: PageTimePeriod) = loadSavedPeriod(page)

    /** Selects [period] and saves it for [page]. */
    fun updateTimePeriod(page: PageTimePeriod, period: Granularity) = savePeriod(page, period)
}
