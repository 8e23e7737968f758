package app.common.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.CacheGroup
import app.dispatch.DispatcherProvider
import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import app.kpi2.Period
import io.reactivex.rxjava3.disposables.CompositeDisposable
import factories.GetCurrentUserUseCase
import kotlinx.coroutines.launch
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase

abstract class BaseViewModel(
    dispatchers: DispatcherProvider,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val saveTimePeriodUseCase: SaveTimePeriodUseCase,
    private val getSavedTimePeriodUseCase: GetSavedTimePeriodUseCase
) : BaseViewModel2(dispatchers) {
    open val periodSelector = CacheGroup()
    val periodLiveData = MutableLiveData<Granularity>()

    /**
     * Stays MONTHLY until a saved period has been loaded or another one is set.
     */
    private var timePeriod: Granularity = Granularity.MONTHLY

    abstract fun onPeriodSelected(period: Granularity)
    abstract fun onPeriodUnavailable()

    open fun disposeAll() = scope.cancelAll()

    open fun reloadPeriod() {
        periodSelector.clearAll()
    }

    fun getTimePeriod() = timePeriod
    open fun publishTimePeriod() {
        periodLiveData.postValue(timePeriod)
    }

    /**
     * Without a consent password for the current user, nothing is read and MONTHLY is used.
     * Otherwise the password is the storage key.
     */
    fun loadSavedPeriod(prefsKey: PageTimePeriod) {
        viewModelScope.launch {
            val user = getCurrentUserUseCase.loadUsers()
            val key = user?.consent?.password
            val period = if (key == null) {
                Granularity.MONTHLY
            } else {
                getSavedTimePeriodUseCase.execute(key, prefsKey)
            }
            setTimePeriod(period)
        }
    }

    /**
     * The period is applied before saving, so the screen updates even when there is no user or
     * password and nothing gets stored.
     */
    fun savePeriod(prefsKey: PageTimePeriod, timePeriod: Granularity) {
        viewModelScope.launch {
            setTimePeriod(timePeriod)

            val user = getCurrentUserUseCase.loadUsers()
            user?.consent?.password?.let {
                saveTimePeriodUseCase.execute(it, prefsKey, timePeriod)
            }
        }
    }

    /**
     * Order matters: publish first, then cancel running work, then start work for the new period,
     * so the new loads are not disposed.
     */
    fun setTimePeriod(value: Granularity) {
        timePeriod = value
        publishTimePeriod()
        disposeAll()
        applyPeriod()
    }

    /**
     * onPeriodSelected is only called for a period the selector already holds.
     */
    open fun applyPeriod() {
        if (periodSelector.containsPeriod(timePeriod)) {
            onPeriodSelected(timePeriod)
        } else {
            onPeriodUnavailable()
        }
    }

    /** The period selector shown to the page, as the page observes it. */
    val selectedTimePeriod: LiveData<Granularity> get() = periodLiveData

    /** The selected period, in the form the loaders take it. */
    fun currentPeriod(): Period = Period.of(getTimePeriod())

    /** Error messages reported by the loaders (API and network errors). */
    fun messageLiveData(): MutableLiveData<String> = primaryChannel

    /** Messages of other failures reported by the loaders. */
    fun errorLiveData(): MutableLiveData<String> = secondaryChannel

    /** The running subscriptions, disposed by [disposeAll] and when the view model is cleared. */
    fun disposables(): CompositeDisposable = scope.disposables

    /** Clears every cached period, so the next load fetches again. */
    open fun reset() {
        periodSelector.clearAll()
    }

    /** Shows the cached data of [period]. */
    open fun onPeriodChanged(period: Period) {
    }

    /** The caches checked when the period changes. */
    open fun cacheGroup(): CacheGroup = periodSelector

    /** Shows the cached data of [period]. */
    open fun showCached(period: Granularity) {
    }

    fun showCached(period: Period) = showCached(period.granularity)

    /** Refreshes what the page shows without loading. */
    open fun update() {
    }
}
