/*
 * Base view model that loads a shop list, restores the selected shop and time period from saved
 * preferences, and hands each selection to subclass fetches. loadPage fetches the list and posts
 * it, then loadShopList restores the tab's saved shop id, falls back to the first shop and swaps
 * the selected shop to the front. Shop ids written to selectedShopIdLiveData reach the collector
 * started in init, which calls doCheands. doCheands picks fetchFromCache when pagerHelper already
 * holds that shop for the current period, and fetchFromNetwork otherwise. Time period changes go
 * through setTimePeriod, which reruns that choice through reloadSelected.
 */
package shop.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.cache.CacheGroup
import app.common.base.RequestViewModel
import app.kpi2.Granularity
import app.kpi2.NamedItem
import app.kpi2.PageTimePeriod
import app.kpi2.Period
import app.kpi2.Result2
import app.cache.DataCache
import app.cache.PeriodCache
import shop.ShopResult
import app.kpi2.ShopListResult
import app.kpi2.ShopPageTab
import app.livedata.SingleLiveEvent
import app.coroutines.JobCanceller
import factories.GetCurrentUserUseCase
import shop.GetShopListUseCase2
import app.prefs.GetSavedShopIdUseCase
import timeperiod.GetSavedTimePeriodUseCase
import app.prefs.SaveCustomersGroupingUseCase
import app.prefs.SaveShopIdUseCase
import timeperiod.SaveTimePeriodUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.dispatch.DispatcherProvider

abstract class SalesStatsViewModel(
    dispatchers: DispatcherProvider,
    private val getShopListUseCase: GetShopListUseCase2,
    val saveTimePeriodUseCase: SaveTimePeriodUseCase,
    val getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    val saveShopIdUseCase: SaveShopIdUseCase,
    private val getSavedShopIdUseCase: GetSavedShopIdUseCase,
    val saveCustomersGroupingUseCase: SaveCustomersGroupingUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,

    ) :
    RequestViewModel(dispatchers) {

    /**
     * The getter reads pagingSource on each access, so declaring it above that field does not
     * expose an uninitialized value.
     */
    val pages: LiveData<Unit>
        get() = pagingSource

    private val pagingSource = SingleLiveEvent<Unit>()

    val timePeriodLiveData = MutableLiveData<Granularity>()

    val shopListLiveData = MutableLiveData<ShopListResult>()
    val loading = MutableLiveData<Boolean>()
    private var shopPageJob: Job? = null
    val pagerHelper = CacheGroup()

    /**
     * Stays MONTHLY until setTimePeriod runs, and is read at the moment each fetch is chosen.
     */
    var timePeriod: Granularity = Granularity.MONTHLY
        private set

    private val selectedShopIdLiveData = MutableLiveData<Int?>()


    init {
        viewModelScope.launch {
            // Collects for the life of viewModelScope, and each emitted shop id is fetched with
            // whatever timePeriod holds when it arrives.
            selectedShopIdLiveData.asFlow()
                .collect { shopId ->
                    doCheands(shopId!!, timePeriod)
                }
        }
    }

    abstract fun onPageChanged(position: Int)
    abstract fun fetchFromNetwork(shopId: Int,timePeriod: Granularity)
    abstract fun fetchFromCache(shopId: Int,timePeriod: Granularity)


    /**
     * Swaps the selected item with the first rather than shifting the rest, so selecting C in [A,
     * B, C] gives [C, B, A].
     */
    private fun moveToFront(array: MutableList<NamedItem>) {
        val index = array.indexOfFirst { it.id == selectedShopIdLiveData.value }
        java.util.Collections.swap(array, 0, index)
        shopListLiveData.postValue(ShopListResult(array))
    }

    private fun doCheands(shopId: Int,timePeriod: Granularity) {
        if (isEligible(shopId)) {
            fetchFromCache(shopId ,  timePeriod)
        } else {
            fetchFromNetwork(shopId,  timePeriod)
        }
    }

    // true when data for this shop and the current time period is already cached
    private fun isEligible(shopId: Int): Boolean{
        // Goes through the private extension at the end of the class, which turns the granularity
        // into a Period.
        return pagerHelper.containsInAll(shopId ,  timePeriod)
    }

    /**
     * Returns the id saved for this tab, or -1 when there is no user or password, which
     * loadShopList then replaces with the first shop.
     */
    private suspend fun loadFromSave(shopPage: FragmentTab): Int {
        val user = getCurrentUserUseCase()
        user?.consent?.password?.run {
            return when (shopPage) {
                FragmentTab.PERFORMANCE -> getSavedShopIdUseCase.invoke(
                    this,
                    ShopPageTab.PERFORMANCE
                )
                FragmentTab.SALES -> getSavedShopIdUseCase.invoke(this, ShopPageTab.SALES)
                FragmentTab.CUSTOMERS -> getSavedShopIdUseCase.invoke(
                    this,
                    ShopPageTab.CUSTOMERS
                )
            }
        }
        return -1
    }

    /**
     * Cancelling the previous job means only the latest list request posts results and restores a
     * selection.
     */
    fun loadPage(shopPage: FragmentTab) {
        loading.value = true
        JobCanceller.cancel(shopPageJob)
        shopPageJob = viewModelScope.launch {
            val result = postResultMessage(getShopListUseCase.invoke())
            (result as? ShopListResult)?.let {
                shopListLiveData.postValue(it)
                loadShopList(it.shops, shopPage)
            }
            // The loading flag is reset whether or not the result is a ShopListResult, so no other
            // result leaves it true.
            loading.postValue(false)
        }
    }

    /**
     * An index past the end, or the absence of a list, leaves the selection unchanged.
     */
    fun selectShop(index: Int) {
        val array = shopListLiveData.value
        val shops = array?.shops
        if (shops != null && shops.size > index) {
            val item = shops[index]
            selectedShopIdLiveData.value = item.id
        }
    }

    /**
     * The period is posted even when no shop is selected yet.
     */
    open fun reloadSelected() {
        val item = selectedShopIdLiveData.value
        if (item != null) {
            doCheands(item, timePeriod)
        }
        timePeriodLiveData.postValue(timePeriod)
    }

    /**
     * Clearing every cache means later selections also miss the cache, and the current shop is
     * sent straight to the network without the isEligible check.
     */
    fun onRefresh() {
        pagerHelper.clearAll()
        selectedShopIdLiveData.value?.let {
            fetchFromNetwork(it, timePeriod)
        }

    }

    fun loadSavedTimePeriod(pageTimePeriod: PageTimePeriod) {
        viewModelScope.launch {
            val user = getCurrentUserUseCase()
            val value = user?.consent?.password?.let {
                val savedTimePeriod = getSavedTimePeriodUseCase.invoke(it, pageTimePeriod)
                savedTimePeriod

            } ?: Granularity.MONTHLY
            setTimePeriod(value)

        }
    }

    /**
     * The period is applied before it is persisted, so the screen updates even when there is no
     * user to save it for.
     */
    fun saveTimePeriod(pageTimePeriod: PageTimePeriod, granularity: Granularity) {
        viewModelScope.launch {
            setTimePeriod(granularity)
            val user = getCurrentUserUseCase()
            user?.consent?.password?.let {
                saveTimePeriodUseCase.invoke(it, pageTimePeriod, granularity)
            }


        }
    }

    fun setTimePeriod(value: Granularity) {
        timePeriod = value
        reloadSelected()
    }

    /**
     * With saved id 7 and shops [3, 7, 9], 7 stays selected and the list becomes [7, 3, 9]. With
     * saved id -1, shop 3 is selected. An empty list clears pagingSource instead.
     */
    private fun loadShopList(array: MutableList<NamedItem>, shopPage: FragmentTab) {
        viewModelScope.launch {
            selectedShopIdLiveData.value = loadFromSave(shopPage)
            if (array.isNotEmpty()) {
                var value = selectedShopIdLiveData.value
                if (value == null) {
                    value = array.first()?.id
                    selectedShopIdLiveData.value = value
                }
                if (array.any { it.id == value }) {
                    selectedShopIdLiveData.value = value
                } else {
                    selectedShopIdLiveData.value = array.first()?.id
                }
                moveToFront(array!!)
            } else pagingSource.clear()
        }
    }

    /**
     * List and MutableList erase to the same JVM type, so this overload needs its own JVM name.
     */
    @JvmName("loadShopListOf")
    private fun loadShopList(array: List<NamedItem>, shopPage: FragmentTab) =
        loadShopList(array.toMutableList(), shopPage)

    @JvmName("shopListOf")
    fun getShopList(): LiveData<ShopListResult> = shopListLiveData

    /**
     * The loading, pages and timePeriodLiveData properties already generate getters with these JVM
     * names, so these functions are renamed for the JVM.
     */
    @JvmName("loadingOf")
    fun getLoading(): LiveData<Boolean> = loading

    @JvmName("pagesOf")
    fun getPages(): LiveData<Unit> = pages

    @JvmName("timePeriodOf")
    fun getTimePeriodLiveData(): LiveData<Granularity> = timePeriodLiveData

    /** Posts the failure of a typed shop result and returns its data on success. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> ShopResult<T>.postResultMessage(): T? = postResultMessage(result) as T?

    private fun CacheGroup.containsInAll(itemId: Int, granularity: Granularity): Boolean =
        containsInAll(itemId, Period.of(granularity))
}
