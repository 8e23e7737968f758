/*
 * Drives the sales screen of a shop statistics pager. For a page and time granularity it loads a
 * sales report and a top-products list, either from per-page, per-period caches or through use
 * cases, and publishes the parts through LiveData. The network path runs two separately tracked
 * coroutines that fill the caches and then call the same handlers the cache path uses, so both
 * paths publish the same way. Top products are shown PAGE_SIZE at a time: paginate resets to the
 * first slice whenever a new list arrives, and loadNextPage grows the slice from the full list
 * held in _allProducts.
 */
package app.sales.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import shop.PeriodCache
import app.coroutines.JobCanceller
import comparison.ComparisonPair
import app.dispatch.DispatcherProvider
import app.kpi2.Granularity
import app.kpi2.ShopPageTab
import app.period.PeriodRange
import app.sales.domain.GetSalesProductsOrderAndRefundsUseCase
import shop.GetShopListUseCase2
import app.sales.domain.GetTopProductsUseCase
import app.prefs.GetSavedShopIdUseCase
import timeperiod.GetSavedTimePeriodUseCase
import app.prefs.SaveCustomersGroupingUseCase
import app.prefs.SaveShopIdUseCase
import timeperiod.SaveTimePeriodUseCase
import app.shop.model.ShopSalesProductsAndRefunds
import factories.GetCurrentUserUseCase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import shop.menu.SalesStatsViewModel

/**
 * Number of top products revealed per step; a list of exactly 10 is shown whole with no further
 * page.
 */
private const val PAGE_SIZE = 10

class SalesViewModel @Inject constructor(
    private val getSalesProductsOrderAndRefundsUseCase: GetSalesProductsOrderAndRefundsUseCase,
    private val getTopProductsUseCase: GetTopProductsUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    getShopListUseCase: GetShopListUseCase2,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    saveShopIdUseCase: SaveShopIdUseCase,
    dispatchers: DispatcherProvider,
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
    getCurrentUserUseCase = getCurrentUserUseCase
) {
    /**
     * Running coroutine for each loader, kept so a new request can hand the previous one to
     * JobCanceller before replacing it.
     */
    private var topProductsJob: Job? = null
    private var salesJob: Job? = null

    private val _summary = MutableLiveData<ComparisonPair<*>>()
    val summary: MutableLiveData<ComparisonPair<*>> get() = _summary
    private val _summaryLoading = MutableLiveData<Boolean>()
    val summaryLoading: MutableLiveData<Boolean> get() = _summaryLoading

    private val _salesChart = MutableLiveData<ComparisonPair<*>>()
    val salesChart: MutableLiveData<ComparisonPair<*>> get() = _salesChart
    private val _chartLoading = MutableLiveData<Boolean>()
    val chartLoading: MutableLiveData<Boolean> get() = _chartLoading
    private val _refunds = MutableLiveData<ComparisonPair<*>>()
    val refunds: MutableLiveData<ComparisonPair<*>> get() = _refunds
    private val _salesLoading = MutableLiveData<Boolean>()
    val salesLoading: MutableLiveData<Boolean> get() = _salesLoading
    private val _pagedProducts = MutableLiveData<List<Any>>()
    val pagedProducts: MutableLiveData<List<Any>> get() = _pagedProducts
    private val _allProducts = MutableLiveData<List<Any>>()
    private val _topProductsLoading = MutableLiveData<Boolean>()
    val topProductsLoading: MutableLiveData<Boolean> get() = _topProductsLoading

    private val salesCache = PeriodCache<ShopSalesProductsAndRefunds>()
    private val topProductsCache = PeriodCache<List<Any>>()
    /**
     * Number of PAGE_SIZE slices currently shown; paginate resets it to 1 and only loadNextPage
     * advances it.
     */
    private var pageIndex = 1
    private val _hasMore = MutableLiveData(false)
    val hasMore: LiveData<Boolean> = _hasMore

    init {
        // Registers both caches with pagerHelper at construction, before any fetch runs.
        pagerHelper.setCaches(salesCache, topProductsCache)
    }

    override fun onPageChanged(page: Int) {
        // The shop id is saved only when the current user's consent password is non-null; that
        // value is passed with the SALES tab and the page.
        viewModelScope.launch {
            //save default shop id for current user
            getCurrentUserUseCase.loadUsers()?.consent?.password?.let {
                saveShopIdUseCase.save(it, ShopPageTab.SALES, page)
            }
        }
    }

    override fun fetchFromNetwork(page: Int, selectedTimePeriod: Granularity) {
        loadTopProducts(page, selectedTimePeriod)
        loadSalesData(page, selectedTimePeriod)
    }

    /**
     * Publishes only what is cached for this page and period; a missing entry leaves that part's
     * LiveData unchanged.
     */
    override fun fetchFromCache(page: Int, period: Granularity) {
        topProductsCache.getValue(page, period)?.let { handleProducts(it) }
        salesCache.getValue(page, period)?.let { handleSalesReport(it) }
    }

    private fun loadSalesData(page: Int, period: Granularity) {
        // Flags are set synchronously before launching so loading shows at once; the coroutine
        // clears them after the call whether or not a result came back.
        _salesLoading.value = true
        _chartLoading.value = true
        _summaryLoading.value = true

        JobCanceller(salesJob)
        salesJob = viewModelScope.launch {
            // A null from postResultMessage skips caching and publishing, so a failed load leaves
            // nothing in salesCache.
            getSalesProductsOrderAndRefundsUseCase
                .getSalesProductsOrderAndRefunds(PeriodRange.of(period), page = page)
                .postResultMessage()
                ?.let { data ->
                    salesCache.putValue(page, period, data)
                    handleSalesReport(data)
                }
            _salesLoading.postValue(false)
            _chartLoading.postValue(false)
            _summaryLoading.postValue(false)
        }
    }

    private fun loadTopProducts(page: Int, period: Granularity) {
        _topProductsLoading.value = true

        JobCanceller(topProductsJob)
        topProductsJob = viewModelScope.launch {
            getTopProductsUseCase.getTopProducts(PeriodRange.of(period),page)
                .postResultMessage()?.let { list ->
                    val topProducts = mutableListOf<Any>()
                    list.forEach { product ->
                        topProducts.add(product)
                    }
                    topProductsCache.putValue(page, period, topProducts)
                    handleProducts(topProducts)
                }
            _topProductsLoading.postValue(false)
        }
    }

    private fun handleProducts(items: List<Any>?) {
        // A null list publishes nothing and keeps the current pagination.
        items ?: return
        _allProducts.postValue(items)
        paginate(items)
    }

    /**
     * Also clears the matching loading flags, so a cache hit through fetchFromCache ends any
     * loading state.
     */
    private fun handleSalesReport(data: ShopSalesProductsAndRefunds) {
        //sales stats
        _salesChart.postValue(data.soldProducts)
        _chartLoading.postValue(false)

        //refunds
        _refunds.postValue(data.returnsAndRefunds)
        _salesLoading.postValue(false)

        _summary.postValue(data.averageOrderValue)
        _summaryLoading.postValue(false)
    }

    private fun computeHasMore(current: List<Any>, all: List<Any>): Boolean {
        // True when all has items beyond current, e.g. 20 shown of 25 gives true.
        return (all.size - current.size) > 0
    }

    private fun paginate(all: List<Any>) {
        pageIndex = 1
        // Clears the shown slice before publishing the new one.
        _pagedProducts.value = emptyList()

        // Lists of PAGE_SIZE or fewer, including an empty one, are shown whole with hasMore false.
        if (all.size <= PAGE_SIZE) {
            _pagedProducts.value = all
            _hasMore.value = false
            return
        }

        if (all.isNotEmpty()) {
            // Reached only with more than PAGE_SIZE items, so size is PAGE_SIZE and the first
            // slice holds indices 0 to 9.
            val size = if (all.size < PAGE_SIZE) all.lastIndex else PAGE_SIZE
            val firstPage = ArrayList(all.subList(0, size))
            _hasMore.value = computeHasMore(firstPage, all)
            _pagedProducts.value = firstPage
        } else {
            _hasMore.value = false
        }
    }

    fun loadNextPage() {
        // Needs the full list from handleProducts; does nothing until one has been set.
        val all = _allProducts.value ?: return
        val nextIndex = pageIndex + 1
        // Used as the last index to include: with pageIndex 1, nextIndex is 2 and endExclusive is
        // 19, so subList(0, 20) shows 20 items.
        var endExclusive = nextIndex * PAGE_SIZE - 1

        // Clamped to the final index: with 25 items, a third call computes 29, clamps it to 24, so
        // all 25 show and hasMore becomes false.
        if (all.lastIndex <= endExclusive) endExclusive = all.lastIndex
        pageIndex = nextIndex
        val newList = all.subList(0, endExclusive + 1)
        _hasMore.value = computeHasMore(newList, all)
        _pagedProducts.value = newList
    }
}
