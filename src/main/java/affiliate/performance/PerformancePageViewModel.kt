package affiliate.performance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing.CacheGroup
import app.common.base.BaseViewModel
import app.dispatch.DispatcherProvider
import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import app.kpi2.Period
import factories.GetCurrentUserUseCase
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase

/**
 * A page whose sections are loaded for the selected period and cached per period: switching back
 * to a period already loaded shows the cached data instead of loading again.
 */
abstract class PerformancePageViewModel(
    dispatchers: DispatcherProvider,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase
) : BaseViewModel(dispatchers, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase) {

    /** The per-section caches; a period counts as loaded when every one of them holds it. */
    abstract fun getCache(): CacheGroup

    /** Loads every section for [period]. */
    abstract fun load()

    /** Shows the cached data of [period]. */
    abstract fun showCachedPeriod(period: Period)

    /**
     * The selector uses the same CacheGroup to decide whether a period counts as loaded.
     */
    override val periodSelector: CacheGroup get() = getCache()

    /** The selected period, in the form the loaders take it. */
    protected val period: Period get() = Period.of(getTimePeriod())

    /** The period the selector shows. */
    val periodSelection: LiveData<Granularity> get() = periodLiveData

    open fun onStart() {
    }

    /** Stops the loads still running; subclasses then empty their caches and shown data. */
    open fun clearData() {
        // Runs before subclasses empty their caches, so loads still running are stopped first.
        disposeAll()
    }

    /**
     * Messages for the page travel on primaryChannel.
     */
    protected fun messageEvents(): MutableLiveData<String> = primaryChannel

    /**
     * Errors for the page travel on secondaryChannel.
     */
    protected fun errorEvents(): MutableLiveData<String> = secondaryChannel

    /**
     * A period that every cache holds is shown from the caches, with no new load.
     */
    override fun onPeriodSelected(period: Granularity) = showCachedPeriod(Period.of(period))

    /**
     * Otherwise load() fetches every section again, not only those missing the period.
     */
    override fun onPeriodUnavailable() = load()

    /** Selects the period saved for [page], or the default one. */
    fun setPageTimePeriod(page: PageTimePeriod) = loadSavedPeriod(page)

    /** Selects [period] and saves it for [page]. */
    fun updatePeriod(page: PageTimePeriod, period: Granularity) = savePeriod(page, period)
}
