/*
 * Drives the customer analytics screen: it starts ten loaders and sends each loader's four
 * callbacks (result, message, failure, loading flag) into its own LiveData, which the view reads
 * through getters and mapped properties. The three loaders that take a Period are disposed through
 * requestsBag. Their results are also cached per period in three PeriodCache stores, so
 * restorePeriodData can show cached values again and resetLoading can cancel just those requests.
 * The other loaders go into lifecycleBag and are disposed only in onCleared. Message strings go to
 * the inherited errorLiveData, and Throwable messages go to errorFlagLiveData.
 */
package app.analytics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.PeriodCache
import app.common.base.BaseViewModel
import app.dispatch.DispatcherProvider
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.customers.AllPeriodsStatsLoader
import app.customers.AllPeriodsSummaryLoader
import app.customers.AverageTimeBetweenOrdersLoader
import app.customers.LifetimeValueWholePeriodLoader
import app.customers.OrdersStatsLoaderByPeriod
import app.customers.PeriodStatsLoader
import app.customers.RevenueStatsLoaderByPeriod
import app.customers.SingleStatsLoader
import app.customers.TransactionStatsLoaderByPeriod
import app.common.rx.Disposables
import app.kpi2.Amount
import app.kpi2.Average
import app.kpi2.CountValue
import app.kpi2.GroupingType
import app.kpi2.Percent
import app.kpi2.Period
import app.kpi2.PeriodBreakdown
import app.kpi2.PeriodSeries
import customer.model.LifetimeValue
import timeperiod.GetSavedTimePeriodUseCase
import app.prefs.SaveCustomersGroupingUseCase
import timeperiod.SaveTimePeriodUseCase
import app.prefs.SavedCustomersGroupingUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.subscriptions.CustomersLoader
import factories.GetCurrentUserUseCase
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.kpi2.LabeledValue
import app.kpi2.TitledValue
import customer.model.Customer
import customer.model.ValuePoint

/**
 * Each of the ten loader parameters feeds exactly one load method, and the names do not match the
 * method that uses them. For example, getActiveBuyersCountUseCase backs loadLifetimeValue and
 * getCustomerLifetimeValueMatrixUseCase backs loadPurchaseByPeriod. The last three parameters go
 * only to CustomerPageViewModel.
 */
class CustomerAnalyticsViewModel(
    private val getActiveBuyersCountUseCase: CustomersLoader,
    private val getAverageCustomerLifespanUseCase: SingleStatsLoader,
    private val getAverageTimeBetweenOrdersUseCase: AverageTimeBetweenOrdersLoader,
    private val getAveragePurchaseFrequencyUseCase: AllPeriodsSummaryLoader,
    private val getCustomerLifetimeValueUseCase: OrdersStatsLoaderByPeriod,
    private val getCustomerLifetimeValueWholePeriodUseCase: LifetimeValueWholePeriodLoader,
    private val getAverageCustomerValueLifespanChartUseCase: TransactionStatsLoaderByPeriod,
    private val getCustomerAudienceByAmountUseCase: PeriodStatsLoader,
    private val getCustomerAudienceByPurchaseUseCase: AllPeriodsStatsLoader,
    private val getCustomerLifetimeValueMatrixUseCase: RevenueStatsLoaderByPeriod,
    private val saveCustomersGroupingUseCase: SaveCustomersGroupingUseCase,
    private val getSavedCustomersGroupingUseCase: SavedCustomersGroupingUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase,
    dispatchers: DispatcherProvider
) : CustomerPageViewModel(
    dispatchers,
    getCurrentUserUseCase,
    saveTimePeriodUseCase,
    getSavedTimePeriodUseCase
) {

    /**
     * Field names do not always match the getter that exposes them. For example,
     * activeBuyersFlagLiveData is returned by getCustomerAudienceByPurchase and holds the loading
     * flag of loadAverageLifespanByPeriod.
     */
    private val lifetimeValueLiveData = MutableLiveData<CountValue>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val lifespanLiveData = MutableLiveData<Percent>()
    private val buyersLoadingLiveData = MutableLiveData<Boolean>()
    private val purchaseFrequencyLiveData = MutableLiveData<Average>()
    private val timeBetweenOrdersLiveData = MutableLiveData<Boolean>()
    private val purchaseFrequencyDataLiveData = MutableLiveData<Amount>()
    private val groupingSavedLiveData = MutableLiveData<Boolean>()
    private val lifetimeValueByPeriodLiveData = MutableLiveData<ComparisonPair>()
    private val activeBuyersLiveData = MutableLiveData<Boolean>()
    private val customerMatrixLiveData = MutableLiveData<LifetimeValue>()
    private val savedFlagLiveData = MutableLiveData<Boolean>()
    private val lifespanByPeriodLiveData = MutableLiveData<ComparisonPair>()
    private val activeBuyersFlagLiveData = MutableLiveData<Boolean>()
    private val audienceByAmountLiveData = MutableLiveData<PeriodSeries>()
    private val audienceByPurchaseLoadingLiveData = MutableLiveData<Boolean>()
    private val lifetimeValueMatrixLiveData = MutableLiveData<PeriodBreakdown>()
    private val matrixLoadingLiveData = MutableLiveData<Boolean>()
    private val purchaseByPeriodLiveData = MutableLiveData<ComparisonPair>()
    private val lifetimeValueLoadingLiveData = MutableLiveData<Boolean>()
    private val activeBuyersCountLiveData = MutableLiveData<Int>()

    // Запросы, зависящие от выбранного периода; сбрасываются в resetLoading().
    private val requestsBag = CompositeDisposable()

    // Запросы без периода; живут до onCleared().
    private val lifecycleBag = CompositeDisposable()

    /**
     * These are the loading flags of the three period requests (loadLifetimeValueByPeriod,
     * loadAverageLifespanByPeriod, loadPurchaseByPeriod). resetLoading sets them to false right
     * after disposing those requests.
     */
    private val loadingLiveDataList = listOf(activeBuyersLiveData,
        activeBuyersFlagLiveData,
        lifetimeValueLoadingLiveData)

    /**
     * Each store is filled by the success callback of one period loader and read back in
     * restorePeriodData. purchaseFrequencyStore holds the results of loadPurchaseByPeriod.
     */
    private val lifetimeValueStore = PeriodCache<ComparisonPair>()
    private val averageLifespanStore = PeriodCache<ComparisonPair>()
    private val purchaseFrequencyStore = PeriodCache<ComparisonPair>()

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below the three store declarations. Placed above them, it would pass null references to
     * register.
     */
    init {
        getPeriodCacheRegistry().register(
            lifetimeValueStore,
            averageLifespanStore,
            purchaseFrequencyStore
        )
    }

    /**
     * The lambda captures the requested timePeriod. A response that arrives after the selection
     * has changed is therefore cached under the period it was asked for, not the one now selected.
     */
    fun loadAverageLifespanByPeriod(
        timePeriod: Period
    ) {
        Disposables.addTo(
            getAverageCustomerValueLifespanChartUseCase.load(
                timePeriod,
                { storeLifespanByPeriod(timePeriod, it) },
                ::setLifetimeValueMessage,
                ::setAverageLifespanError,
                ::setActiveBuyersFlag
            ),
            requestsBag
        )
    }

    // Параметр не используется: данные за период грузятся по текущему выбранному периоду.
    fun loadAll(
        timePeriod: Period? = null
    ) {
        // Results are cleared before any request starts, so the view does not show old values
        // alongside new ones.
        clearResults()
        loadLifetimeValue()
        loadAverageLifespan()
        loadTimeBetweenOrders()
        loadPurchaseFrequency()
        // Period requests use getSelectedTimePeriod(), not the timePeriod argument.
        loadLifetimeValueByPeriod(getSelectedTimePeriod())
        loadActiveBuyers()
        loadAverageLifespanByPeriod(getSelectedTimePeriod())
        loadCustomerMatrix()
        loadAudienceByAmount()
        loadPurchaseByPeriod(getSelectedTimePeriod())
    }

    /**
     * The first value from the current user that is not null serves as the client key. The saved
     * grouping size is then read for VENDOR_CUSTOMERS. loadAll does not call this method.
     */
    fun loadActiveBuyersCount() {
        viewModelScope.launch {
            val userConsent = getCurrentUserUseCase.loadUsers()?.consent?.password
            val topSize = userConsent?.let {
                // The lookup runs only when a key exists. Otherwise topSize stays null and the
                // fallback below applies.
                getSavedCustomersGroupingUseCase.execute(
                    clientId = userConsent,
                    groupingType = GroupingType.VENDOR_CUSTOMERS
                )
            }
            // -1, если идентификатор пользователя не получен
            activeBuyersCountLiveData.postValue(topSize ?: -1)
        }
    }

    /**
     * The fourth callback, the loading flag, is what sets groupingSavedLiveData. That LiveData is
     * exposed as getSavedCustomersGroupingFlag.
     */
    private fun loadPurchaseFrequency() {
        Disposables.addTo(
            getAveragePurchaseFrequencyUseCase.load(
                ::setPurchaseFrequencyData,
                ::setGroupingError,
                ::setPurchaseFrequencyFailure,
                ::setGroupingSaved
            ),
            lifecycleBag
        )
    }

    /**
     * Observers see the pair before it is cached. A null pair would be published and then throw
     * NullPointerException at the !!, so it never reaches averageLifespanStore.
     */
    private fun storeLifespanByPeriod(
        timePeriod: Period,
        comparisonPair: ComparisonPair?
    ) {
        lifespanByPeriodLiveData.value = comparisonPair
        averageLifespanStore.put(timePeriod, comparisonPair!!)
    }

    /**
     * The result fills lifetimeValueMatrixLiveData, which is both returned by
     * getCustomerMatrixLiveData and mapped into audienceByPurchase.
     */
    private fun loadCustomerMatrix() {
        Disposables.addTo(
            getCustomerAudienceByPurchaseUseCase.load(
                ::setCustomerMatrixData,
                ::setBuyersError,
                ::setPurchaseFrequencyError,
                ::setMatrixLoading
            ),
            lifecycleBag
        )
    }

    private fun loadTimeBetweenOrders() {
        Disposables.addTo(
            getAverageTimeBetweenOrdersUseCase.load(
                ::setTimeBetweenOrders,
                ::setAudienceError,
                ::setTimeBetweenOrdersError,
                ::setPurchaseFrequencyLoadingFlag
            ),
            lifecycleBag
        )
    }

    /**
     * The PeriodSeries result is mapped into the five-granularity audienceByAmount property.
     */
    private fun loadAudienceByAmount() {
        Disposables.addTo(
            getCustomerAudienceByAmountUseCase.load(
                ::setAudienceByAmount,
                ::setLifetimeValueMessage,
                ::setLifetimeValueFailure,
                ::setAudienceLoading
            ),
            lifecycleBag
        )
    }

    /**
     * It uses the same client key and grouping type as loadActiveBuyersCount, so a saved size is
     * what that method reads back. Without a key nothing is saved and nothing is reported.
     */
    fun saveCustomersGrouping(size: Int) {
        viewModelScope.launch {
            getCurrentUserUseCase.loadUsers()?.consent?.password?.let {
                saveCustomersGroupingUseCase.execute(
                    clientId = it,
                    groupingType = GroupingType.VENDOR_CUSTOMERS,
                    size = size
                )
            }
        }
    }

    /**
     * Its loading flag goes to loadingLiveData, exposed as getLoadingFlag.
     */
    private fun loadLifetimeValue() {
        Disposables.addTo(
            getActiveBuyersCountUseCase.load(
                ::setLifetimeValue,
                ::setLifetimeValueMessageOk,
                ::setLifetimeValueFailureOk,
                ::setLoadingFlag
            ),
            lifecycleBag
        )
    }

    private fun loadAverageLifespan() {
        Disposables.addTo(
            getAverageCustomerLifespanUseCase.load(
                ::setLifespanData,
                ::setAverageLifespanMessage,
                ::setAverageLifespanFailureMessage,
                ::setPurchaseFrequencyLoading
            ),
            lifecycleBag
        )
    }

    /**
     * The result is a LifetimeValue stored in customerMatrixLiveData and exposed as
     * getLifetimeValueMatrix.
     */
    private fun loadActiveBuyers() {
        Disposables.addTo(
            getCustomerLifetimeValueWholePeriodUseCase.load(
                ::setWholePeriodLifetimeValue, ::setMatrixError,
                ::setAverageLifespanFailure,
                ::setSavedFlag
            ),
            lifecycleBag
        )
    }

    /**
     * As in loadAverageLifespanByPeriod, the captured timePeriod decides the cache key. The
     * loading flag goes to activeBuyersLiveData.
     */
    fun loadLifetimeValueByPeriod(
        timePeriod: Period
    ) {
        Disposables.addTo(
            getCustomerLifetimeValueUseCase.load(
                timePeriod,
                { setLifetimeValueByPeriod(timePeriod, it) },
                ::setLifetimeValueMessageError,
                ::setLifetimeValueFailure,
                ::setActiveBuyersLoading
            ),
            requestsBag
        )
    }

    fun loadPurchaseByPeriod(
        timePeriod: Period
    ) {
        // The result is cached in purchaseFrequencyStore, and the loading flag goes to
        // lifetimeValueLoadingLiveData.
        Disposables.addTo(
            getCustomerLifetimeValueMatrixUseCase.load(
                timePeriod,
                { setPurchaseByPeriod(timePeriod, it) },
                ::setLifetimeValueMessage,
                ::setAverageLifespanError,
                ::setLifetimeValueLoading
            ),
            requestsBag
        )
    }

    /**
     * Only these four whole-range values are cleared. Period values, audience and matrix data keep
     * their last values. postValue applies the null later on the main thread.
     */
    override fun clearResults() {
        super.clearResults()
        lifetimeValueLiveData.postValue(null)
        lifespanLiveData.postValue(null)
        purchaseFrequencyLiveData.postValue(null)
        purchaseFrequencyDataLiveData.postValue(null)
    }

    override fun onCleared() {
        super.onCleared()
        // Both bags are cleared, so requests of either kind stop once the ViewModel is gone.
        requestsBag.clear()
        lifecycleBag.clear()
    }

    override fun resetLoading() {
        super.resetLoading()
        // RxJava's clear() disposes the contents but keeps the bag usable, so later period loads
        // can still be added to requestsBag.
        requestsBag.clear()
        loadingLiveDataList.forEach {
            it.value = false
        }
    }

    /**
     * It does not clear results or reset flags first. Each loader's own callbacks update the
     * period LiveData and caches.
     */
    override fun reloadPeriodData() {
        loadLifetimeValueByPeriod(getSelectedTimePeriod())
        loadAverageLifespanByPeriod(getSelectedTimePeriod())
        loadPurchaseByPeriod(getSelectedTimePeriod())
    }

    // Показываем закэшированные значения для выбранного периода.
    override fun restorePeriodData(period: Period) {
        // Each period LiveData is set straight from its store with no request, so the view updates
        // without waiting for a loader.
        lifespanByPeriodLiveData.value = averageLifespanStore.get(period)
        purchaseByPeriodLiveData.value = purchaseFrequencyStore.get(period)
        lifetimeValueByPeriodLiveData.value = lifetimeValueStore.get(period)
    }

    /**
     * Message setters all write to errorLiveData. One setter can serve several loaders: this one
     * is passed by loadAverageLifespanByPeriod, loadAudienceByAmount and loadPurchaseByPeriod.
     */
    private fun setLifetimeValueMessage(message: String?) {
        errorLiveData.value = message
    }

    private fun setMatrixError(
        message: String?
    ) {
        errorLiveData.value = message
    }

    /**
     * Failure setters store error.message in errorFlagLiveData. That value is null when the
     * Throwable has no message.
     */
    private fun setAverageLifespanFailureMessage(
        error: Throwable
    ) {
        errorFlagLiveData.value = error.message
    }

    private fun setLifetimeValue(
        count: CountValue?
    ) {
        lifetimeValueLiveData.value = count
    }

    /**
     * The same ordering and !! rule as storeLifespanByPeriod applies. restorePeriodData reads
     * purchaseFrequencyStore back into purchaseByPeriodLiveData, so cache and LiveData stay
     * paired.
     */
    private fun setPurchaseByPeriod(
        timePeriod: Period,
        pair: ComparisonPair?
    ) {
        purchaseByPeriodLiveData.value = pair
        purchaseFrequencyStore.put(timePeriod, pair!!)
    }

    private fun setPurchaseFrequencyLoading(loading: Boolean) {
        buyersLoadingLiveData.value = loading
    }

    private fun setLifetimeValueLoading(loading: Boolean) {
        lifetimeValueLoadingLiveData.value = loading
    }

    private fun setGroupingError(message: String?) {
        errorLiveData.value = message
    }

    /**
     * lifetimeValueMatrixLiveData is the source of audienceByPurchase, so each new value here also
     * emits a new PeriodGrouping.
     */
    private fun setCustomerMatrixData(
        comparisonPair: PeriodBreakdown?
    ) {
        lifetimeValueMatrixLiveData.value = comparisonPair
    }

    private fun setWholePeriodLifetimeValue(
        value: LifetimeValue?
    ) {
        customerMatrixLiveData.value = value
    }

    private fun setLifetimeValueFailure(error: Throwable) {
        errorFlagLiveData.value = error.message
    }

    /**
     * This receives the loading flag of loadPurchaseFrequency, not the outcome of
     * saveCustomersGrouping.
     */
    private fun setGroupingSaved(saved: Boolean) {
        groupingSavedLiveData.value = saved
    }

    private fun setActiveBuyersFlag(flag: Boolean) {
        activeBuyersFlagLiveData.value = flag
    }

    private fun setPurchaseFrequencyError(error: Throwable) {
        errorFlagLiveData.value = error.message
    }

    private fun setAudienceByAmount(
        comparisonPair: PeriodSeries?
    ) {
        audienceByAmountLiveData.value = comparisonPair
    }

    private fun setPurchaseFrequencyFailure(error: Throwable) {
        errorFlagLiveData.value = error.message
    }

    private fun setLifetimeValueFailureOk(error: Throwable) {
        errorFlagLiveData.value = error.message
    }

    private fun setAverageLifespanFailure(error: Throwable) {
        errorFlagLiveData.value = error.message
    }

    private fun setMatrixLoading(loading: Boolean) {
        matrixLoadingLiveData.value = loading
    }

    private fun setSavedFlag(flag: Boolean) {
        savedFlagLiveData.value = flag
    }

    private fun setTimeBetweenOrdersError(error: Throwable) {
        errorFlagLiveData.value = error.message
    }

    private fun setAverageLifespanError(error: Throwable) {
        errorFlagLiveData.value = error.message
    }

    private fun setAudienceError(message: String?) {
        errorLiveData.value = message
    }

    private fun setLifespanData(
        data: Percent?
    ) {
        lifespanLiveData.value = data
    }

    private fun setAudienceLoading(loading: Boolean) {
        audienceByPurchaseLoadingLiveData.value = loading
    }

    private fun setBuyersError(message: String?) {
        errorLiveData.value = message
    }

    private fun setPurchaseFrequencyLoadingFlag(flag: Boolean) {
        timeBetweenOrdersLiveData.value = flag
    }

    private fun setActiveBuyersLoading(loading: Boolean) {
        activeBuyersLiveData.value = loading
    }

    private fun setTimeBetweenOrders(
        timeFrequency: Average?
    ) {
        purchaseFrequencyLiveData.value = timeFrequency
    }

    private fun setAverageLifespanMessage(message: String?) {
        errorLiveData.value = message
    }

    private fun setLifetimeValueMessageError(message: String?) {
        errorLiveData.value = message
    }

    private fun setPurchaseFrequencyData(
        frequencyData: Amount?
    ) {
        purchaseFrequencyDataLiveData.value = frequencyData
    }

    /**
     * The result is cached under the requested timePeriod. A null pair is published first and then
     * throws at the !!.
     */
    private fun setLifetimeValueByPeriod(
        timePeriod: Period,
        comparisonPair: ComparisonPair?
    ) {
        lifetimeValueByPeriodLiveData.value = comparisonPair
        lifetimeValueStore.put(timePeriod, comparisonPair!!)
    }

    private fun setLifetimeValueMessageOk(message: String?) {
        errorLiveData.value = message
    }

    private fun setLoadingFlag(flag: Boolean) {
        loadingLiveData.value = flag
    }

    fun getActiveBuyersCountLiveData(): MutableLiveData<Int> = activeBuyersCountLiveData

    fun getLifetimeValueLoading(): MutableLiveData<Boolean> = lifetimeValueLoadingLiveData

    fun getSavedCustomersGroupingFlag(): MutableLiveData<Boolean> = groupingSavedLiveData

    fun getCustomerAudienceByAmount(): MutableLiveData<PeriodSeries> = audienceByAmountLiveData

    fun getTimeBetweenOrdersLiveData(): MutableLiveData<Boolean> = timeBetweenOrdersLiveData

    fun getLifespanLiveData(): MutableLiveData<Percent> = lifespanLiveData

    fun getCustomerMatrixLiveData(): MutableLiveData<PeriodBreakdown> = lifetimeValueMatrixLiveData

    fun getPurchaseByPeriod(): MutableLiveData<ComparisonPair> = purchaseByPeriodLiveData

    fun getLifetimeValueLiveData(): MutableLiveData<CountValue> = lifetimeValueLiveData

    fun getActiveBuyersLiveData(): MutableLiveData<Boolean> = activeBuyersLiveData

    fun getLifetimeValueByPeriod(): MutableLiveData<ComparisonPair> = lifetimeValueByPeriodLiveData

    /**
     * This returns the loading flag of loadAverageLifespanByPeriod, which is also one of the flags
     * resetLoading turns off.
     */
    fun getCustomerAudienceByPurchase(): MutableLiveData<Boolean> = activeBuyersFlagLiveData

    fun getPurchaseFrequencyLoading(): MutableLiveData<Boolean> = buyersLoadingLiveData

    fun getSavedFlag(): MutableLiveData<Boolean> = savedFlagLiveData

    fun getLifetimeValueMatrix(): MutableLiveData<LifetimeValue> = customerMatrixLiveData

    fun getPurchaseFrequency(): MutableLiveData<Average> = purchaseFrequencyLiveData

    fun getPurchaseFrequencyData(): MutableLiveData<Amount> = purchaseFrequencyDataLiveData

    fun getLifespanByPeriod(): MutableLiveData<ComparisonPair> = lifespanByPeriodLiveData

    fun getAudienceByPurchaseLoading(): MutableLiveData<Boolean> = audienceByPurchaseLoadingLiveData

    fun getLoadingFlag(): MutableLiveData<Boolean> = loadingLiveData

    /** The lifespan chart of the selected period and of the one before. */
    @get:JvmName("lifespanChartPairs")
    val lifespanByPeriod: LiveData<comparison.ComparisonPair<List<ValuePoint>>> =
        lifespanByPeriodLiveData.map { pair -> pair.mapBoth { it.rowsOf<ValuePoint>() } }

    /** The customer lifetime value of the selected period and of the one before. */
    @get:JvmName("lifetimeValueAmounts")
    val lifetimeValueByPeriod: LiveData<comparison.ComparisonPair<Amount>> =
        lifetimeValueByPeriodLiveData.map { pair -> pair.mapBoth { Amount(amountOf(it)) } }

    /** The lifetime-value matrix rows of the selected period and of the one before. */
    @get:JvmName("lifetimeMatrixRows")
    val purchaseByPeriod: LiveData<comparison.ComparisonPair<List<Customer>>> =
        purchaseByPeriodLiveData.map { pair -> pair.mapBoth { it.rowsOf<Customer>() } }

    /** The audience grouped by the amount spent, per granularity. */
    val audienceByAmount: LiveData<PeriodGrouping<TitledValue>> = audienceByAmountLiveData.map {
        // Each granularity goes through rowsOf, which takes its element type from the declared
        // PeriodGrouping<TitledValue>. A granularity that is not a list becomes an empty list.
        PeriodGrouping(
            it.daily.rowsOf(), it.weekly.rowsOf(), it.monthly.rowsOf(), it.quarterly.rowsOf(), it.yearly.rowsOf()
        )
    }

    /** The audience grouped by the number of purchases, per granularity. */
    val audienceByPurchase: LiveData<PeriodGrouping<LabeledValue>> = lifetimeValueMatrixLiveData.map {
        // The source is the PeriodBreakdown from loadCustomerMatrix, and each granularity keeps
        // only its LabeledValue elements.
        PeriodGrouping(
            it.daily.rowsOf(), it.weekly.rowsOf(), it.monthly.rowsOf(), it.quarterly.rowsOf(), it.yearly.rowsOf()
        )
    }

    /**
     * The same transform is applied to the current and previous sides, turning the untyped pair
     * into a typed comparison.ComparisonPair. Because the function is inline, the lambda adds no
     * object per call.
     */
    private inline fun <R> ComparisonPair.mapBoth(transform: (Any?) -> R) =
        comparison.ComparisonPair(transform(current), transform(previous))

    /**
     * reified is required because filterIsInstance checks R at runtime. For example, with R =
     * ValuePoint, listOf(p, "x", null) gives [p], and null or a non-list gives an empty list.
     */
    private inline fun <reified R> Any?.rowsOf(): List<R> = (this as? List<*>).orEmpty().filterIsInstance<R>()

    /**
     * The first matching branch wins, so the known wrappers come before the generic Number. For
     * example, Int 5 becomes 5.0, while null or any other type becomes NaN, which then reaches
     * lifetimeValueByPeriod as Amount(NaN).
     */
    private fun amountOf(value: Any?): Double = when (value) {
        is Amount -> value.value
        is Average -> value.value
        is Percent -> value.value
        is LifetimeValue -> value.value
        is Number -> value.toDouble()
        else -> Double.NaN
    }
}
