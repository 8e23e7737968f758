package app.analytics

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
 * A page with some results loaded once and some loaded per period and cached: selecting a period
 * already loaded restores the cached results instead of loading again.
 */
abstract class CustomerPageViewModel(
    dispatchers: DispatcherProvider,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase
) : BaseViewModel(dispatchers, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase) {

    /** Error messages reported by the loaders (API and network errors). */
    protected val errorLiveData: MutableLiveData<String> get() = primaryChannel

    /** Messages of other failures reported by the loaders. */
    protected val errorFlagLiveData: MutableLiveData<String> get() = secondaryChannel

    /** The per-period caches; a period counts as loaded when all of them hold it. */
    fun getPeriodCacheRegistry(): CacheGroup = cacheGroup()

    /** The selected period, in the form the loaders take it. */
    fun getSelectedTimePeriod(): Period = currentPeriod()

    /** Empties the results shown before a full reload. */
    open fun clearResults() {
    }

    /** Stops the per-period loads still running. */
    open fun resetLoading() {
    }

    /** Loads the per-period results of the selected period. */
    abstract fun reloadPeriodData()

    /** Shows the cached per-period results of [period]. */
    abstract fun restorePeriodData(period: Period)

    /**
     * The base disposes its subscriptions first, then resetLoading stops the per-period loads. An
     * override of disposeAll must keep the super call, or those loads keep running.
     */
    override fun disposeAll() {
        super.disposeAll()
        resetLoading()
    }

    /**
     * Selecting a period never loads here. The Granularity is turned into the loaders' Period and
     * the cached results are restored.
     */
    override fun onPeriodSelected(period: Granularity) = restorePeriodData(Period.of(period))

    /**
     * Called when the selected period is missing from a cache; only then are the per-period
     * results loaded again.
     */
    override fun onPeriodUnavailable() = reloadPeriodData()

    /** Messages of the failures reported by the loaders, as the page shows them. */
    val errors: LiveData<String> get() = secondaryLiveData

    /** Selects the period saved for [page], or the default one. */
    fun initPeriod(page: PageTimePeriod) = loadSavedPeriod(page)

    /** Selects [period] and saves it for [page]. */
    fun saveTimePeriod(page: PageTimePeriod, period: Granularity) = savePeriod(page, period)
}
