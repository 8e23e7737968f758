/*
 * Loads four affiliate dashboard sections (revenue chart, total sales, refunds and top affiliates)
 * for the current period and exposes each as a data LiveData plus a loading flag. Each load passes
 * the period and four callbacks to its loader. The data callback publishes the result and stores
 * it in a per-period cache, while the message and error callbacks share the base class's
 * primaryChannel and secondaryChannel. Top affiliates is requested only after revenue chart data
 * arrives, because each item's value is turned into its share of that chart's summed sales.
 * Selecting a period restores the sections from the caches.
 */
package affiliate.dashboard

import androidx.lifecycle.MutableLiveData
import app.billing.PeriodCache
import app.common.base.BaseViewModel
import app.kpi2.AffiliateListState
import app.kpi2.ChartSettings
import app.kpi2.Granularity
import affiliate.report.AffiliateCountsLoader
import affiliate.report.AffiliateDailyLoader
import affiliate.report.BrivoBexLoader
import affiliate.report.AffiliateStatsLoader
import chart.ChartData
import factories.GetCurrentUserUseCase
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase
import app.dispatch.DispatcherProvider
import sales.AffiliateSalesBreakdown
import app.common.rx.Disposables

class AffiliatesViewModel(
    getAffiliatesRevenueChartUseCase: AffiliateCountsLoader,
    getAffiliatesTotalSalesUseCase: BrivoBexLoader,
    getAffiliatesRefundsUseCase: AffiliateStatsLoader,
    getTopAffiliatesUseCase: AffiliateDailyLoader,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    dispatchers: DispatcherProvider
) : BaseViewModel(
    dispatchers,
    getCurrentUserUseCase,
    saveTimePeriodUseCase,
    getSavedTimePeriodUseCase
) {
    private val revenueChartUseCase = getAffiliatesRevenueChartUseCase
    private val totalSalesUseCase = getAffiliatesTotalSalesUseCase
    private val refundsUseCase = getAffiliatesRefundsUseCase
    private val topAffiliatesUseCase = getTopAffiliatesUseCase

    /**
     * Each section has a data LiveData and a loading flag, and the loader callbacks below write
     * both.
     */
    private val _revenueChartData = MutableLiveData<ChartData>()
    private val _revenueChartLoading = MutableLiveData<Boolean>()
    private val _totalSalesData = MutableLiveData<ChartData>()
    private val _totalSalesLoading = MutableLiveData<Boolean>()
    private val _refundsData = MutableLiveData<ChartData>()
    private val _refundsLoading = MutableLiveData<Boolean>()
    private val _topAffiliatesData = MutableLiveData<AffiliateListState>()
    private val _topAffiliatesLoading = MutableLiveData<Boolean>()

    /**
     * There is one cache per section, keyed by Granularity. The data callbacks fill it and
     * onPeriodSelected reads it back.
     */
    private val revenueChartCache = PeriodCache<ChartData>()
    private val totalSalesCache = PeriodCache<ChartData>()
    private val refundsCache = PeriodCache<ChartData>()
    private val topAffiliatesCache = PeriodCache<AffiliateListState>()

    val refundsData: MutableLiveData<ChartData> get() = _refundsData
    val refundsLoading: MutableLiveData<Boolean> get() = _refundsLoading

    val revenueChartData: MutableLiveData<ChartData> get() = _revenueChartData
    val revenueChartLoading: MutableLiveData<Boolean> get() = _revenueChartLoading

    val totalSalesData: MutableLiveData<ChartData> get() = _totalSalesData
    val totalSalesLoading: MutableLiveData<Boolean> get() = _totalSalesLoading

    init {
        // Register the per-period caches with the base view model
        periodSelector.register(
            revenueChartCache,
            totalSalesCache,
            refundsCache,
            topAffiliatesCache
        )
    }

    val topAffiliatesData: MutableLiveData<AffiliateListState> get() = _topAffiliatesData
    val topAffiliatesLoading: MutableLiveData<Boolean> get() = _topAffiliatesLoading

    /**
     * Disposes pending loads and clears the period caches, then nulls three of the charts.
     * postValue may be called from any thread and is delivered on the main thread later.
     */
    fun clearData() {
        disposeAll()
        periodSelector.clearAll()
        _revenueChartData.postValue(null)
        _totalSalesData.postValue(null)
        _refundsData.postValue(null)
    }

    private fun loadRefunds() {
        // The loader gets the current period and four callbacks, in the order data, message,
        // error, loading. The returned handle is added to the view model's disposables().
        Disposables.add(
            refundsUseCase.load(
                currentPeriod(),
                ::postRefundsData,
                ::postRefundsMessage,
                ::postRefundsError,
                ::postRefundsLoading
            ),
            disposables()
        )
    }

    private fun loadRevenueChart() {
        Disposables.add(
            revenueChartUseCase.load(
                currentPeriod(),
                ::postRevenueChartData,
                ::postRevenueMessage,
                ::postRevenueError,
                ::postRevenueLoading
            ),
            disposables()
        )
    }

    private fun loadTotalSales() {
        Disposables.add(
            totalSalesUseCase.load(
                currentPeriod(),
                ::postTotalSalesData,
                ::postTotalSalesMessage,
                ::postTotalSalesError,
                ::postTotalSalesLoading
            ),
            disposables()
        )
    }

    /**
     * Starts from empty state and then requests three sections. Top affiliates follows once the
     * revenue chart data callback runs.
     */
    fun reload() {
        clearData()
        loadRevenueChart()
        loadTotalSales()
        loadRefunds()
    }

    override fun onPeriodSelected(period: Granularity) {
        // Restores each chart from the cache for the chosen period; a period never loaded yields
        // null and leaves that chart empty until onPeriodUnavailable runs.
        _revenueChartData.value = revenueChartCache.get(period)
        _totalSalesData.value = totalSalesCache.get(period)
        _refundsData.value = refundsCache.get(period)
        _topAffiliatesData.value = topAffiliatesCache.get(period)
    }

    /**
     * Runs the same three loads as reload but without clearData, so caches for other periods stay
     * intact.
     */
    override fun onPeriodUnavailable() {
        loadRevenueChart()
        loadTotalSales()
        loadRefunds()
    }

    /**
     * The !! assertions require the loader to pass a non-null period and non-null data.
     */
    private fun postRefundsData(period: Granularity?, settings: ChartData?) {
        // The callbacks set LiveData with .value, which LiveData allows only on the main thread.
        _refundsData.value = settings
        refundsCache.put(period!!, settings!!)
    }

    private fun postRefundsMessage(message: String?) {
        // Messages from all four loaders share primaryChannel, so the latest one replaces any
        // earlier one.
        primaryChannel.value = message
    }

    private fun postRefundsError(error: Throwable) {
        // Only the exception's message is forwarded, and it may be null.
        secondaryChannel.value = error.message
    }

    private fun postRefundsLoading(loading: Boolean?) {
        _refundsLoading.value = loading
    }

    private fun postRevenueMessage(message: String?) {
        primaryChannel.value = message
    }

    private fun postRevenueError(error: Throwable) {
        secondaryChannel.value = error.message
    }

    /**
     * Besides caching, this passes the revenue chart to loadTopAffiliates, whose percentages need
     * its sales breakdown. Every revenue result therefore starts a new top-affiliates load.
     */
    private fun postRevenueChartData(period: Granularity?, list: ChartData?) {
        _revenueChartData.value = list
        revenueChartCache.put(period!!, list!!)
        loadTopAffiliates(list)
    }

    private fun postRevenueLoading(loading: Boolean?) {
        _revenueChartLoading.value = loading
    }

    private fun postTotalSalesData(period: Granularity?, settings: ChartData?) {
        _totalSalesData.value = settings
        totalSalesCache.put(period!!, settings!!)
    }

    private fun postTotalSalesMessage(message: String?) {
        primaryChannel.value = message
    }

    private fun postTotalSalesError(error: Throwable) {
        secondaryChannel.value = error.message
    }

    private fun postTotalSalesLoading(loading: Boolean?) {
        _totalSalesLoading.value = loading
    }

    /**
     * The data lambda captures the revenue chart so the later top-affiliates result can be
     * combined with it.
     */
    private fun loadTopAffiliates(affiliatesRevenueChartData: ChartData) {
        Disposables.add(
            topAffiliatesUseCase.load(
                currentPeriod(),
                { period, list -> postTopAffiliatesData(affiliatesRevenueChartData, period, list) },
                ::postTopAffiliatesMessage,
                ::postTopAffiliatesError,
                ::postTopAffiliatesLoading
            ),
            disposables()
        )
    }

    private fun postTopAffiliatesData(
        affiliatesRevenueChartData: ChartData,
        period: Granularity?,
        list: AffiliateListState?
    ) {
        // The cache stores the mapped percentages rather than the raw list, so restoring a period
        // shows the same values.
        val mappedList = buildTopAffiliatesSeries(list!!, affiliatesRevenueChartData)
        _topAffiliatesData.value = mappedList
        topAffiliatesCache.put(period!!, mappedList)
    }

    private fun postTopAffiliatesMessage(message: String?) {
        primaryChannel.value = message
    }

    private fun postTopAffiliatesError(error: Throwable) {
        secondaryChannel.value = error.message
    }

    private fun postTopAffiliatesLoading(loading: Boolean?) {
        _topAffiliatesLoading.value = loading
    }

    private fun buildTopAffiliatesSeries(
        list: AffiliateListState,
        revenueChartList: ChartData
    ): AffiliateListState {
        // Example: salesByAffiliate values 200 and 300 sum to 500, so an item with revenue 100
        // gets totalValue 20.0. copy keeps the item's other fields.
        val result = list.items.map {
            val totalSalesMap =
                (revenueChartList.data as AffiliateSalesBreakdown).salesByAffiliate

            val totalSales = totalSalesMap.values.sum()

            it.copy(totalValue = shareOfTotal(it, totalSales))
        }
        return AffiliateListState(result)
    }

    // Percentage of the total sales that belongs to this affiliate
    private fun shareOfTotal(item: ChartSettings, totalSales: Double): Double =
        if (totalSales == 0.0) 0.0 else item.revenue / totalSales * 100
}
