/*
 * Shows a shop's performance page: a revenue chart with current and previous totals, plus
 * conversion rate, page views, cancellation rate and customer count, each compared with the
 * previous period. onViewCreated finds the views and then observes the view model's loading flags.
 * Each time a flag turns false, the matching data LiveData is observed again, and its comparison
 * pairs are cast to metric types, formatted and passed to the views. A period the user picks in
 * the selector is saved, and the saved period is pushed back into the selector. Pull-to-refresh
 * clears the chart and asks the view model to reload.
 */
package app.shop.performance

import app.sales.setLoadingState
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import sales.AffiliateSalesBreakdown
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.common.base.RequestViewModel
import app.common.util.applyColor
import app.common.util.changeWithDirection
import app.common.util.colorFor
import app.common.util.PercentChange.computeChange
import app.common.util.formatNumber
import app.common.util.formatCurrency
import app.common.util.formatPercent
import app.common.util.makeVisible
import app.common.util.observeData
import app.common.util.setVisibleOrElse
import app.kpi2.PageTimePeriod
import app.report.model.CancellationRate
import app.report.model.ConversionRate
import app.report.model.Customers
import app.report.model.PageViewsMetric
import com.fenvolix.app.common.ui.views.DoubledPerformanceView
import app.shop.performance.DoubledPerformanceData
import com.fenvolix.app.common.ui.views.DropDownListView
import com.fenvolix.app.common.ui.views.PerformancePercentageView
import com.fenvolix.app.common.ui.views.PerformanceView
import com.fenvolix.app.common.ui.views.RevenueChart
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.fenvolix_jasmine.R
import java.util.Date
import shop.menu.FragmentTab
import shop.menu.SalesStatsViewModel
import shop.menu.ShopMenuFragment

/**
 * Gives its ShopMenuFragment base the view model, layout, refresh layout and drop-down through the
 * overrides below.
 */
class ShopPerformanceFragment : ShopMenuFragment() {

    /**
     * The views are found in onViewCreated; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var revenueChart: RevenueChart
    private lateinit var conversionRatePerformanceView: DoubledPerformanceView
    private lateinit var pageViewsPerformanceView: DoubledPerformanceView
    private lateinit var cancellationRatePerformanceView: PerformanceView
    private lateinit var revenuePeriodSelector: TimePeriodSelectorView
    private lateinit var animateLayout: ConstraintLayout
    private lateinit var revenueProgressBar: ProgressBar
    private lateinit var currentRevenuePerformanceView: PerformancePercentageView
    private lateinit var currentRevenueTextView: TextView
    private lateinit var lastRevenueTextView: TextView
    private lateinit var customersPerformanceView: PerformanceView
    private lateinit var dropDownList: DropDownListView
    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * This class never assigns it, so it has to be set from outside before onViewCreated, which
     * calls loadPage on it and observes it.
     */
    lateinit var viewModel: ShopPerformanceViewModel

    override fun getViewModel(): SalesStatsViewModel = viewModel

    /**
     * This is the same instance as getViewModel(), so request handling and stats both go
     * through the one viewModel.
     */
    override fun getRequestViewModel(): RequestViewModel = getViewModel()

    override val layoutResId get() = R.layout.fragment_shop_performance_page

    override fun getRefreshLayout() = refreshLayout

    override fun getDropDownView() = dropDownList

    override fun onRefresh() {
        super.onRefresh()
        // The chart is cleared before new data is requested, so the old series does not stay on
        // screen while revenue reloads.
        revenueChart.clear()
        viewModel.onRefresh()
    }

    override fun onResume() {
        super.onResume()
        revenueChart.resume()
    }

    /**
     * The lateinit views must be assigned before any observer or override reads them.
     * getRefreshLayout() and getDropDownView() return lateinit fields and would throw
     * UninitializedPropertyAccessException if called earlier. super.onViewCreated therefore runs
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        revenueChart = view.findViewById(R.id.shopPerformancePageRevenueChart)
        conversionRatePerformanceView = view.findViewById(R.id.doubledConversionRatePerformanceView)
        pageViewsPerformanceView = view.findViewById(R.id.doubledTotalPageViewsPerformanceView)
        cancellationRatePerformanceView = view.findViewById(R.id.cancellationRatePerformanceView)
        revenuePeriodSelector = view.findViewById(R.id.revenuePerformancePeriodSelector)
        animateLayout = view.findViewById(R.id.affiliatePerformanceAnimateLayout)
        revenueProgressBar = view.findViewById(R.id.shopPerformancePageRevenueChartProgressBar)
        currentRevenuePerformanceView = view.findViewById(R.id.shopPerformancePageCurrentRevenuePerformanceView)
        currentRevenueTextView = view.findViewById(R.id.shopPerformancePageCurrentRevenueTv)
        lastRevenueTextView = view.findViewById(R.id.shopPerformancePageLastRevenueTv)
        customersPerformanceView = view.findViewById(R.id.performanceCustomersView)
        dropDownList = view.findViewById(R.id.dropDownList)
        refreshLayout = view.findViewById(R.id.shopPerformanceRefreshLayout)

        // The loading and period observers are tied to viewLifecycleOwner. The data observers they
        // start later are tied to the fragment itself.
        observeConversionLoading()
        observeRevenueLoading()
        observeCustomersLoading()
        observePeriodSelection()
        bindPeriodSelector()
        setupRefreshAndChart()

        // Loading for the performance tab starts only after every observer above is registered.
        viewModel.loadPage(FragmentTab.PERFORMANCE)

        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupRefreshAndChart() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(
            resources.getColor(R.color.colorPrimary, null)
        )
        revenueChart.setNoDataText("")
        // The safe call skips this when the layout has no LayoutTransition. Otherwise, changes
        // inside the layout animate without animating its parents.
        animateLayout.layoutTransition?.setAnimateParentHierarchy(false)
        // Loads the period stored for this page; it reaches the selector through
        // observePeriodSelection.
        viewModel.loadSavedTimePeriod(PageTimePeriod.SHOP_PERFORMANCE)
    }

    private fun bindPeriodSelector() {
        // Only a period the user changes is saved, keyed by SHOP_PERFORMANCE, the same key that
        // loadSavedTimePeriod reads.
        revenuePeriodSelector.setOnPeriodChanged { granularity ->
            viewModel.saveTimePeriod(PageTimePeriod.SHOP_PERFORMANCE, granularity)
        }
    }

    private fun observeConversionLoading() {
        // One flag drives three views, so conversion, page views and cancellation show loading
        // together.
        viewModel.getPerformanceLoading().observe(viewLifecycleOwner) { loading ->
            conversionRatePerformanceView.setLoadingState(loading)
            pageViewsPerformanceView.setLoadingState(loading)
            cancellationRatePerformanceView.setLoadingState(loading)
            // Each false emission runs the three observe helpers again. Each helper drops its old
            // observers first, so repeated loads never leave duplicate bindings.
            if (!loading) {
                observePageViews()
                observeCancellationRate()
                observeConversionRate()
            }
        }
    }

    private fun observeRevenueLoading() {
        viewModel.getRevenueLoading().observeData(viewLifecycleOwner) { loading ->
            revenueProgressBar.setVisibleOrElse(loading, View.GONE)
            if (!loading) {
                observeRevenueChart()
            }
            // This runs on every revenue flag emission, true or false, so only the revenue flag
            // ends the pull-to-refresh spinner. The other loading flags never change it.
            if (refreshLayout.isRefreshing) refreshLayout.isRefreshing = false
        }
    }

    private fun observeCustomersLoading() {
        viewModel.getCustomersLoading().observe(viewLifecycleOwner) { loading ->
            customersPerformanceView.setLoadingState(loading)
            if (!loading) {
                observeCustomers()
            }
        }
    }

    private fun observePeriodSelection() {
        viewModel.getTimePeriodLiveData().observe(viewLifecycleOwner) { timePeriod ->
            revenuePeriodSelector.selectPeriod(timePeriod)
        }
    }

    private fun observePageViews() {
        // Data observers use the fragment as owner, not viewLifecycleOwner, so
        // removeObservers(this) clears exactly the observers added here.
        viewModel.getPageViews().removeObservers(this)
        // A null value is passed on as two nulls, which bindPageViews turns back into the loading
        // state.
        viewModel.getPageViews().observeData(this) { data ->
            bindPageViews(data?.shop, data?.checkout)
        }
    }

    private fun observeCancellationRate() {
        viewModel.getCancellationRate().removeObservers(this)
        // A null pair is skipped, so the view keeps whatever the last binding put there.
        viewModel.getCancellationRate().observeData(this) { comparisonPair ->
            comparisonPair?.let { bindCancellationRate(it) }
        }
    }

    private fun observeRevenueChart() {
        viewModel.getRevenueLiveData().removeObservers(this)
        viewModel.getRevenueLiveData().observeData(this) { data ->
            revenueChart.post {
                data?.let {
                    // Both sides are cast to AffiliateSalesBreakdown; a pair holding another type
                    // throws ClassCastException here.
                    bindRevenueChart(
                        (it.current as AffiliateSalesBreakdown).breakdown,
                        (it.previous as AffiliateSalesBreakdown).breakdown
                    )
                }
            }
        }
    }

    private fun observeCustomers() {
        viewModel.getCustomersLiveData().removeObservers(this)
        viewModel.getCustomersLiveData().observeData(this) { comparisonPair ->
            comparisonPair?.let {
                // Both sides are cast to Customers; a pair of another type throws
                // ClassCastException.
                bindCustomers((it.current as Customers).count, (it.previous as Customers).count)
            }
        }
    }

    private fun observeConversionRate() {
        viewModel.getPerformanceRates().removeObservers(this)
        viewModel.getPerformanceRates().observeData(this) { data ->
            bindConversionRate(data?.shop, data?.checkout)
        }
    }

    private fun bindPageViews(shop: ComparisonPair?, checkout: ComparisonPair?) {
        // If either side is missing, the view goes back to loading instead of showing only half of
        // the pair.
        if (shop == null || checkout == null) {
            pageViewsPerformanceView.setLoadingState(true)
            return
        }

        val mainValue = (shop.current as PageViewsMetric).count
        val mainDisplayValue = formatNumber(mainValue.toDouble(), true)
        val mainPreviousValue = (shop.previous as PageViewsMetric).count
        val mainPrevDisplayValue = formatNumber(mainPreviousValue.toDouble(), true)
        // computeChange compares the raw counts, not the formatted strings. For example, 1500
        // views now and 1200 before are passed as 1500 and 1200.
        val mainChange = computeChange(mainValue, mainPreviousValue)
        val mainData = DoubledPerformanceData(
            mainValue = mainValue,
            mainDisplay = mainDisplayValue,
            previousDisplay = mainPrevDisplayValue,
            change = mainChange
        )

        val secondaryValue = (checkout.current as PageViewsMetric).count
        val secondaryDisplayValue = formatNumber(secondaryValue.toDouble(), true)
        val secondaryPreviousValue = (checkout.previous as PageViewsMetric).count
        val secondaryPrevDisplayValue = formatNumber(secondaryPreviousValue.toDouble(), true)
        val secondaryChange = computeChange(secondaryValue, secondaryPreviousValue)
        val secondaryData = DoubledPerformanceData(
            mainValue = secondaryValue,
            mainDisplay = secondaryDisplayValue,
            previousDisplay = secondaryPrevDisplayValue,
            change = secondaryChange
        )

        // Checkout data is the first argument and shop data the second. Swapping them changes
        // which slot of the doubled view each metric fills.
        pageViewsPerformanceView.bindValues(secondaryData, mainData)
    }

    private fun bindCancellationRate(cancellationRate: ComparisonPair) {
        val mainValue = (cancellationRate.current as CancellationRate).percents
        val mainDisplayValue = mainValue.formatPercent()
        val mainPreviousValue = (cancellationRate.previous as CancellationRate).percents
        val mainPrevDisplayValue = mainPreviousValue.formatPercent()
        // Rates use changeWithDirection, as conversion and revenue do, while counts use
        // computeChange.
        val mainChange = changeWithDirection(mainValue, mainPreviousValue)
        cancellationRatePerformanceView.bindTextValues(
            mainValue,
            mainDisplayValue,
            mainPrevDisplayValue,
            mainChange,
            true,
            true
        )
    }

    private fun bindConversionRate(
        shop: ComparisonPair?,
        checkout: ComparisonPair?
    ) {
        if (shop == null || checkout == null) {
            conversionRatePerformanceView.setLoadingState(true)
            return
        }

        val mainValue = (shop.current as ConversionRate).percents
        val mainDisplayValue = mainValue.formatPercent()
        val mainPreviousValue = (shop.previous as ConversionRate).percents
        val mainPrevDisplayValue = mainPreviousValue.formatPercent()
        val mainChange = changeWithDirection(mainValue, mainPreviousValue)
        val mainData = DoubledPerformanceData(
            mainValue = mainValue,
            mainDisplay = mainDisplayValue,
            previousDisplay = mainPrevDisplayValue,
            change = mainChange
        )

        val secondaryValue = (checkout.current as ConversionRate).percents
        val secondaryDisplayValue = secondaryValue.formatPercent()
        val secondaryPreviousValue = (checkout.previous as ConversionRate).percents
        val secondaryPrevDisplayValue = secondaryPreviousValue.formatPercent()
        val secondaryChange = changeWithDirection(secondaryValue, secondaryPreviousValue)
        val secondaryData = DoubledPerformanceData(
            mainValue = secondaryValue,
            mainDisplay = secondaryDisplayValue,
            previousDisplay = secondaryPrevDisplayValue,
            change = secondaryChange
        )

        // Same argument order as for page views: checkout first, shop second.
        conversionRatePerformanceView.bindValues(secondaryData, mainData)
    }

    private fun bindCustomers(lastData: Int, previousData: Int) {
        // The counts are widened to Double so they share formatNumber and computeChange with the
        // other metrics.
        val mainValue = lastData.toDouble()
        val mainDisplayValue = formatNumber(mainValue, true)
        val mainPreviousValue = previousData.toDouble()
        val mainPrevDisplayValue = formatNumber(mainPreviousValue, true)
        // For example, 120 customers now and 100 before arrive here as 120.0 and 100.0.
        val mainChange = computeChange(mainValue, mainPreviousValue)

        customersPerformanceView.bindTextValues(
            mainValue,
            mainDisplayValue,
            mainPrevDisplayValue,
            mainChange
        )
    }

    private fun bindRevenueChart(
        lastData: Map<Date, Double>,
        previousData: Map<Date, Double>
    ) {
        // The per-date maps go to the chart as they are. The totals below are summed separately
        // from the same maps.
        revenueChart.setRevenueData(lastData, previousData)
        // Summing the values gives the period total. For example, {d1: 40.0, d2: 60.0} gives
        // 100.0, and an empty map gives 0.0.
        val currentTotal = lastData.values.sum()
        val previousTotal = previousData.values.sum()

        // The current total is passed first and the previous total second. For example, with 100.0
        // and 50.0 the result splits into the percent and trend that the percentage view shows.
        val (percent, trend) = changeWithDirection(currentTotal, previousTotal)

        currentRevenuePerformanceView.updatePercentage(percent, trend)
        currentRevenueTextView.text = currentTotal.formatCurrency()
        lastRevenueTextView.text = previousTotal.formatCurrency()
        // Only the current total is coloured, with colorFor of its value. The previous total keeps
        // whatever colour it already had.
        currentRevenueTextView.applyColor(colorFor(currentTotal))

        // The current total is made visible only after a revenue result has been bound.
        currentRevenueTextView.makeVisible()
    }

    companion object {
        /**
         * Plain constructor call; no arguments are put into a Bundle.
         */
        fun newInstance(): ShopPerformanceFragment = ShopPerformanceFragment()
    }

    /** The factory the shop tabs adapter creates this page with. */
    object FACTORY {
        /**
         * Delegates to newInstance, so both ways of creating the fragment build it the same way.
         */
        fun create(): ShopPerformanceFragment = newInstance()
    }

}
