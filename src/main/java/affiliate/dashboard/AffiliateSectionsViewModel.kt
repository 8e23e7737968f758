package affiliate.dashboard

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
 * A page of sections loaded for the selected period and cached per period; a period whose
 * sections are all cached is shown from the caches ([onPeriodSelected]), any other is loaded.
 */
abstract class AffiliateSectionsViewModel(
    dispatchers: DispatcherProvider,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase
) : BaseViewModel(dispatchers, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase) {

    /** Loads every section for the selected period. */
    abstract fun loadData()

    override fun onPeriodUnavailable() = loadData()

    /** The per-section caches, registered by the subclass. */
    fun periodCaches(): CacheGroup = periodSelector

    /** Stops the loads still running and forgets every cached period. */
    open fun clearData() {
        disposeAll()
        periodSelector.clearAll()
    }

    /** The selected period, in the form the loaders take it. */
    fun selectedPeriod(): Period = Period.of(getTimePeriod())

    /** The period the selector shows. */
    val selectedPeriod: LiveData<Granularity> get() = periodLiveData

    protected fun infoMessage(): MutableLiveData<String> = primaryChannel

    protected fun errorMessage(): MutableLiveData<String> = secondaryChannel

    /** Failures of the loads, shown as a generic error. */
    val errorMessage: LiveData<String> get() = secondaryLiveData

    /** Selects the period saved for [page], or the default one. */
    fun selectPage(page: PageTimePeriod) = loadSavedPeriod(page)

    /** Selects [period] and saves it for [page]. */
    fun changePeriod(page: PageTimePeriod, period: Granularity) = savePeriod(page, period)
}
