package app.analytics.subscriptions

import androidx.lifecycle.MutableLiveData
import app.billing.CacheGroup
import app.common.base.BaseViewModel
import app.dispatch.DispatcherProvider
import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import app.kpi2.Period
import factories.GetCurrentUserUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase

/**
 * A page whose metrics are loaded for the selected period and cached per period: selecting a
 * period already loaded shows the cached values instead of loading again.
 */
abstract class SubscriptionPageViewModel(
    dispatchers: DispatcherProvider,
    getCurrentUserUseCase: GetCurrentUserUseCase,
    saveTimePeriodUseCase: SaveTimePeriodUseCase,
    getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase
) : BaseViewModel(dispatchers, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase) {

    /** The per-metric caches; a period counts as loaded when every one of them holds it. */
    abstract val cache: CacheGroup

    /**
     * The base class asks the caches, through this selector, whether a period is already loaded.
     */
    override val periodSelector: CacheGroup get() = cache

    /** The selected period, in the form the loaders take it. */
    protected val period: Period get() = currentPeriod()

    /** Error messages reported by the loaders (API and network errors). */
    protected val messages: MutableLiveData<String> get() = primaryChannel

    /** Messages of other failures reported by the loaders. */
    val errors: MutableLiveData<String> get() = secondaryChannel

    /** The running loads, disposed when the period changes or the data is reset. */
    protected val compositeDisposable: CompositeDisposable get() = disposables()

    /** Fetches every metric of the selected period, or shows it from the caches. */
    abstract fun loadCachedOrFetch()

    /** Shows the cached values of [period]. */
    abstract fun publishCached(period: Period)

    /** Loads what the page shows besides the per-period metrics. */
    abstract fun loadAdditionalData()

    /** Stops the loads still running; subclasses then empty their caches and shown data. */
    open fun resetData() {
        // Overrides call this first, so running loads stop before the caches and shown data are
        // emptied.
        disposeAll()
    }

    /**
     * Called for a period every cache holds. It shows the cached values without loading.
     */
    override fun onPeriodSelected(period: Granularity) = publishCached(Period.of(period))

    /**
     * Called when some cache lacks the period, so the metrics are fetched.
     */
    override fun onPeriodUnavailable() = loadCachedOrFetch()

    /**
     * Additional data is loaded again on every apply, after the base has applied the period.
     */
    override fun applyPeriod() {
        super.applyPeriod()
        loadAdditionalData()
    }

    /** Selects the period saved for [page], or the default one. */
    fun loadPeriod(page: PageTimePeriod) = loadSavedPeriod(page)

    /** Selects [period] and saves it for [page]. */
    fun setPeriod(page: PageTimePeriod, period: Granularity) = savePeriod(page, period)

    /** The period the selector shows. */
    internal val periodSelection get() = selectedTimePeriod
}
