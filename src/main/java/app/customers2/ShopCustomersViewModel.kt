/*
 * Loads two customer views for a shop and time granularity, a lifetime-value matrix and an
 * audience pair of lists, and exposes them through LiveData. Each kind of result has its own
 * PeriodCache, loading flag and coroutine job: a network load first cancels the previous job, then
 * stores the result in the cache and posts it. fetchFromCache reposts stored results under the
 * same shop and period key. The two loading flags are combined into the inherited mergedData.
 * Per-user preferences (customer grouping and selected page) are read and written through the
 * current user's consent password as the key.
 */
package app.customers2

import androidx.lifecycle.MutableLiveData
import shop.Transformations
import androidx.lifecycle.viewModelScope
import app.cache.PeriodCache
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.common.util.mergeAll
import app.coroutines.JobCanceller
import app.dispatch.DispatcherProvider
import app.kpi2.Granularity
import app.kpi2.Period
import app.kpi2.GroupingType
import app.kpi2.ShopPageTab
import factories.GetCurrentUserUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import shop.menu.SalesStatsViewModel
import app.prefs.GetSavedShopIdUseCase
import timeperiod.GetSavedTimePeriodUseCase
import app.prefs.SavedCustomersGroupingUseCase
import app.prefs.SaveCustomersGroupingUseCase
import app.prefs.SaveShopIdUseCase
import timeperiod.SaveTimePeriodUseCase
import shop.GetShopListUseCase2
import shop.ShopAudienceUseCase
import shop.ShopLifetimeValueMatrixUseCase

class ShopCustomersViewModel(
    private val getShopLifetimeValueMatrixUseCase: ShopLifetimeValueMatrixUseCase,
    private val getShopAudienceUseCase: ShopAudienceUseCase,
    private val getSavedCustomersGroupingUseCase: SavedCustomersGroupingUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    getShopListUseCase: GetShopListUseCase2,
    dispatchers: DispatcherProvider,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    saveShopIdUseCase: SaveShopIdUseCase,
    saveCustomersGroupingUseCase: SaveCustomersGroupingUseCase,
    getSavedShopIdUseCase: GetSavedShopIdUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase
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
     * Stores audience pairs keyed by shop id and Period; it is passed to pagerHelper together with
     * matrixCache.
     */
    private val pairCache = PeriodCache()
    private val pairLoadingData = MutableLiveData<Boolean?>()
    /**
     * Holds the latest audience request so the next load can cancel it; at most one is kept.
     */
    private var pairLoadJob: Job? = null

    private val firstListData = MutableLiveData<List<Any?>?>()
    private val secondListData = MutableLiveData<List<Any?>?>()

    private val matrixCache = PeriodCache()
    private val matrixValueData = MutableLiveData<ComparisonPair?>()
    private val matrixLoadingData = MutableLiveData<Boolean?>()
    private var matrixLoadJob: Job? = null

    /**
     * Receives the saved customer grouping for the current user, or -1 when none could be read.
     */
    private val customerCountData = MutableLiveData<Int>()

    /**
     * The yearly granularity is set before the caches are registered and the loading flags are
     * wired into mergedData.
     */
    init {
        setTimePeriod(Granularity.YEARLY)
        pagerHelper.setCaches(matrixCache, pairCache)

        mergedData.addSource(
            Transformations.map(
                mergeAll(
                    matrixLoadingData,
                    pairLoadingData
                )
            ) {
                // Gives true only when every merged flag is exactly true, so [true, null] gives
                // false and [true, true] gives true.
                it.allTrue()
            }) {
            mergedData.value = it
        }
    }

    val pairLoading: MutableLiveData<Boolean?>
        get() = pairLoadingData
    val firstList: MutableLiveData<List<Any?>?>
        get() = firstListData
    val secondList: MutableLiveData<List<Any?>?>
        get() = secondListData

    val matrixLoading: MutableLiveData<Boolean?>
        get() = matrixLoadingData
    val matrixValue: MutableLiveData<ComparisonPair?>
        get() = matrixValueData

    val customerCount: MutableLiveData<Int>
        get() = customerCountData

    fun loadCustomerCount() {
        viewModelScope.launch {
            // The elvis operator covers the whole chain, so a null user, consent or password, or a
            // null grouping result, posts -1.
            val savedCustomersCount =
                getCurrentUserUseCase.loadUsers()?.consent?.password?.let { userId ->
                    getSavedCustomersGroupingUseCase.getGrouping(
                        userId,
                        GroupingType.SHOP_CUSTOMERS
                    )
                } ?: -1
            customerCountData.postValue(savedCustomersCount)
        }
    }

    /**
     * The grouping is saved only when a user id is available; otherwise nothing happens.
     */
    fun saveCustomersGrouping(g: Int) {
        viewModelScope.launch {
            getCurrentUserUseCase.loadUsers()?.consent?.password?.let { userId ->
                saveCustomersGroupingUseCase.save(userId, GroupingType.SHOP_CUSTOMERS, g)
            }
        }
    }

    private fun loadPairs(shopId: Int, period: Granularity) {
        pairLoadingData.postValue(true)
        // Cancelling first stops an earlier request, for example one for shop 3, from posting its
        // lists after a newer request for shop 5.
        JobCanceller.cancel(pairLoadJob)
        pairLoadJob = viewModelScope.launch {
            val pair = getShopAudienceUseCase.getAudience(shopId, period).postResultMessage()
            // Only a non-null result is cached and posted; on null the lists keep their previous
            // values.
            pair?.let {
                pairCache.setItem(shopId, Period.of(period), pair)
                firstListData.postValue(pair.first)
                secondListData.postValue(pair.second)
            }
            // The flag is reset after the request even when no result arrived.
            pairLoadingData.postValue(false)
        }
    }

    /**
     * Mirrors loadPairs but for the matrix, with its own cache, flag and job so the two loads do
     * not cancel each other.
     */
    private fun loadMatrix(shopId: Int, period: Granularity) {
        matrixLoadingData.postValue(true)
        JobCanceller.cancel(matrixLoadJob)
        matrixLoadJob = viewModelScope.launch {
            val matrix = getShopLifetimeValueMatrixUseCase.getMatrix(shopId, period).postResultMessage()
            matrix?.let {
                matrixCache.setItem(shopId, Period.of(period), matrix)
                matrixValueData.postValue(matrix)
            }
            matrixLoadingData.postValue(false)
        }
    }

    /**
     * Starts both loads as separate coroutines; each one clears its own loading flag when it
     * finishes.
     */
    override fun fetchFromNetwork(shopId: Int, selectedTimePeriod: Granularity) {
        loadMatrix(shopId, selectedTimePeriod)
        loadPairs(shopId, selectedTimePeriod)
    }

    override fun fetchFromCache(shopId: Int, period: Granularity) {
        (matrixCache.getItem(shopId, Period.of(period)) as ComparisonPair?).let { matrix ->
            matrixValueData.postValue(matrix)
        }
        (pairCache.getItem(shopId, Period.of(period)) as Pair<List<Any?>, List<Any?>>).let {
            val (first, second) = it
            firstListData.postValue(first)
            secondListData.postValue(second)
        }
    }


    /**
     * The page index is stored under the CUSTOMERS tab for the current user and is skipped when no
     * user id is available.
     */
    override fun onPageChanged(page: Int) {
        viewModelScope.launch {
            getCurrentUserUseCase.loadUsers()?.consent?.password?.let { userId ->
                saveShopIdUseCase.save(userId, ShopPageTab.CUSTOMERS, page)
            }
        }
    }

    // A missing (null) flag counts as not true.
    private fun ArrayList<Boolean?>.allTrue(): Boolean {
        return all { it == true }
    }
}
