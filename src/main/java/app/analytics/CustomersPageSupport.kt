package app.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.kpi2.Amount
import app.kpi2.Average
import app.kpi2.CountValue
import app.kpi2.Granularity
import app.kpi2.LabeledValue
import app.kpi2.Percent
import app.kpi2.Period
import customer.model.LifetimeValue

/*
 * The names the customers page reads its view model's results under.
 */

/** Active buyers count. */
val CustomerAnalyticsViewModel.lifetimeValue: LiveData<CountValue> get() = getLifetimeValueLiveData()

/** Loading state of the active buyers count. */
val CustomerAnalyticsViewModel.loadingFlag: LiveData<Boolean> get() = getLoadingFlag()

/** Loading state of the average customer lifespan. */
val CustomerAnalyticsViewModel.purchaseFrequencyLoading: LiveData<Boolean> get() = getPurchaseFrequencyLoading()

/** Average customer lifespan, in days. */
val CustomerAnalyticsViewModel.lifespanData: LiveData<Percent> get() = getLifespanLiveData()

/** Loading state of the lifespan chart. */
val CustomerAnalyticsViewModel.activeBuyersFlag: LiveData<Boolean> get() = getCustomerAudienceByPurchase()

/** Loading state of the average time between orders. */
val CustomerAnalyticsViewModel.timeBetweenOrdersLoading: LiveData<Boolean> get() = getTimeBetweenOrdersLiveData()

/** Average purchase frequency. */
val CustomerAnalyticsViewModel.purchaseFrequencyData: LiveData<Amount> get() = getPurchaseFrequencyData()

/** Average time between orders, in days. */
val CustomerAnalyticsViewModel.purchaseFrequency: LiveData<Average> get() = getPurchaseFrequency()

/** The audience grouped by the number of purchases, per granularity. */
val CustomerAnalyticsViewModel.customerMatrixLiveData: LiveData<PeriodGrouping<LabeledValue>> get() = audienceByPurchase

/** Customer lifetime value over the whole period. */
val CustomerAnalyticsViewModel.customerMatrix: LiveData<LifetimeValue> get() = getLifetimeValueMatrix()

/** Loading state of the audience by amount. */
val CustomerAnalyticsViewModel.audienceByPurchaseLoading: LiveData<Boolean> get() = getAudienceByPurchaseLoading()

/** Loading state of the lifetime-value matrix. */
val CustomerAnalyticsViewModel.lifetimeValueLoading: LiveData<Boolean> get() = getLifetimeValueLoading()

/** Loading state of the audience by purchase; its end also ends a pull-to-refresh. */
val CustomerAnalyticsViewModel.groupingSaved: LiveData<Boolean> get() = getSavedCustomersGroupingFlag()

/** Loading state of the lifetime value of the selected period. */
val CustomerAnalyticsViewModel.activeBuyers: LiveData<Boolean> get() = getActiveBuyersLiveData()

/** Loading state of the lifetime value over the whole period. */
val CustomerAnalyticsViewModel.savedFlag: LiveData<Boolean> get() = getSavedFlag()

/** The saved customers grouping id, -1 when none could be read. */
val CustomerAnalyticsViewModel.activeBuyersCountLiveData: MutableLiveData<Int> get() = getActiveBuyersCountLiveData()

/** Reloads every result of the page. */
fun CustomerAnalyticsViewModel.refreshAll() = loadAll()

/**
 * Lets the page pass a Granularity, which Period.of turns into the loaders' form. This extension
 * is reached only because the member overload takes Period; a member taking Granularity would
 * shadow it.
 */
fun CustomerAnalyticsViewModel.loadAll(granularity: Granularity) = loadAll(Period.of(granularity))

/**
 * Converts the Granularity with Period.of and hands it to the member overload. Only that overload
 * loads the lifetime value of the period.
 */
fun CustomerAnalyticsViewModel.loadLifetimeValueByPeriod(granularity: Granularity) =
    loadLifetimeValueByPeriod(Period.of(granularity))

/**
 * Same conversion for the average lifespan: the page keeps Granularity, while the view model's
 * loaders take Period.
 */
fun CustomerAnalyticsViewModel.loadAverageLifespanByPeriod(granularity: Granularity) =
    loadAverageLifespanByPeriod(Period.of(granularity))

/**
 * Same conversion for the audience by purchase, so every per-period call from the page goes
 * through Period.of.
 */
fun CustomerAnalyticsViewModel.loadPurchaseByPeriod(granularity: Granularity) =
    loadPurchaseByPeriod(Period.of(granularity))
