package app.sales

import androidx.lifecycle.MutableLiveData
import app.dashboard.topproducts.TopProductsAdapter
import app.kpi2.CountValue
import app.kpi2.MoneyValue
import app.kpi2.Period
import app.kpi2.TopProduct
import app.usecase.SalesChartLoader
import com.fenvolix.app.common.ui.views.PerformanceView
import comparison.ComparisonPair
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer

/** A row of the top products list. */
typealias ProductSaleDetails = TopProduct

/** The count as the sales cards read it. */
val CountValue.value: Int
    get() = count

/** Average order value of the selected period next to the previous one. */
val ExecutiveDashboardViewModel.salesAverageOrder: MutableLiveData<ComparisonPair<MoneyValue>?>
    get() = getSalesAverageOrder()

val ExecutiveDashboardViewModel.salesAverageOrderLoading: MutableLiveData<Boolean>
    get() = getSalesAverageOrderLoading()

/** Units sold of the selected period next to the previous one. */
val ExecutiveDashboardViewModel.unitsSold: MutableLiveData<ComparisonPair<CountValue>?>
    get() = getUnitsSold()

val ExecutiveDashboardViewModel.unitsSoldLoading: MutableLiveData<Boolean>
    get() = getUnitsSoldLoading()

/** Units refunded or denied of the selected period next to the previous one. */
val ExecutiveDashboardViewModel.unitsLost: MutableLiveData<ComparisonPair<CountValue>?>
    get() = getUnitsLost()

val ExecutiveDashboardViewModel.unitsLostLoading: MutableLiveData<Boolean>
    get() = getUnitsLostLoading()

val ExecutiveDashboardViewModel.topProducts: MutableLiveData<List<ProductSaleDetails?>>
    get() = getTopProducts()

val ExecutiveDashboardViewModel.topProductsLoading: MutableLiveData<Boolean>
    get() = getTopProductsLoading()

/** Loads the average order value of [timePeriod]; the period is reported back as its granularity. */
fun SalesChartLoader.loadChart(
    timePeriod: Period,
    successConsumer: BiConsumer<app.kpi2.Granularity, ComparisonPair<MoneyValue>>,
    errorConsumer: Consumer<in String?>,
    connectionErrorConsumer: Consumer<in Throwable>,
    loadingConsumer: Consumer<Boolean?>
): Disposable = loadChart(timePeriod.granularity, successConsumer, errorConsumer, connectionErrorConsumer, loadingConsumer)

/** Replaces the listed products; missing rows are left out. */
fun TopProductsAdapter.setItems(products: List<TopProduct?>) {
    items = products.filterNotNull()
}

fun PerformanceView.setLoadingState(loading: Boolean) {
    loadingState = loading
}
