/*
 * Shows a vendor performance dashboard: a revenue chart with current and previous totals, plus
 * five metric cards for affiliate net revenue, customers, cancellation rate, conversion and total
 * sales. onViewCreated binds the views, wires the listeners, registers one loading observer per
 * section on the view model and then calls reload. When a loading flag turns false, its observer
 * subscribes to the matching data LiveData. Each data LiveData emits a Pair whose first element
 * becomes lastData and whose second becomes previousData in the set*Data methods that fill the
 * views. The period selector writes the chosen period into the view model, and selectedTimePeriod
 * writes it back to the selector.
 */
package app.performance

import app.sales.setLoadingState
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import com.fenvolix.app.common.ui.views.PerformancePercentageView
import com.fenvolix.app.common.ui.views.PerformanceView
import com.fenvolix.app.common.ui.views.RevenueChart
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.app.features.social_sharing.SocialSharingActivity
import com.fenvolix.fenvolix_jasmine.R
import app.kpi2.PageTimePeriod
import app.common.util.changeWithDirection
import app.common.util.PercentChange.computeChange
import app.common.util.formatCurrency
import app.common.util.formatNumber
import app.common.util.formatPercent
import app.common.util.isNetworkAvailable
import app.common.util.isZero
import app.common.util.makeVisible
import app.common.util.observeWith
import app.common.util.setColorByFlag
import app.common.util.setVisibleOrElse

/**
 * Provides the layout id, the refresh layout and the view model through the overridden properties
 * near the end of the class.
 */
class PerformancePage : BaseFragment2() {

    /**
     * This class never assigns it, so it must be set before onViewCreated. bindViews already calls
     * initTimePeriod on it, and an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PerformanceViewModel

    /**
     * Every view field below is assigned only in bindViews, so none of them may be read before
     * onViewCreated has run.
     */
    private lateinit var performancePageRefreshLayout: SwipeRefreshLayout
    private lateinit var performancePageRevenueChart: RevenueChart
    private lateinit var performancePageAnimateLayout: ConstraintLayout
    private lateinit var revenuePerformancePeriodSelector: TimePeriodSelectorView
    private lateinit var performancePageAffiliateNetRevenueView: PerformanceView
    private lateinit var performanceCustomersView: PerformanceView
    private lateinit var performancePageCancellationRateView: PerformanceView
    private lateinit var performanceConversationViewView: PerformanceView
    private lateinit var performancePageTotalNumberOfSales: PerformanceView
    private lateinit var performancePageRevenueChartProgressBar: ProgressBar
    private lateinit var performancePageCurrentRevenuePerformanceView: PerformancePercentageView
    private lateinit var performancePageCurrentRevenueTv: TextView
    private lateinit var performancePageLastRevenueTv: TextView

    private fun setUpListeners() {
        // The lambda gets the newly picked period and stores it in the view model under the
        // VENDOR_PERFORMANCE key, the same key bindViews initialises.
        revenuePerformancePeriodSelector.onPeriodChanged = {
            viewModel.setTimePeriod(PageTimePeriod.VENDOR_PERFORMANCE, it)
            // Re-attach the data observers after the period changes
            observeCustomersData()
            observeRevenueChartData()
            observeCancellationRate()
            observeAffiliateNetRevenueData()
            observeConversionData()
            observeTotalSalesData()
        }
        // requireView works here because setUpListeners is called from onViewCreated after the
        // view exists.
        requireView().findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            val intent = Intent(
                requireContext(),
                SocialSharingActivity::class.java
            )
            // Opens the sharing screen with this extra set to false.
            intent.putExtra(
                "SOCIAL_SHARING_ACT_AS_AFFILIATE",
                false
            )
            startActivity(intent)
        }
    }

    private fun bindViews(view: View) {
        performancePageRefreshLayout = view.findViewById(R.id.performancePageRefreshLayout)
        performancePageRevenueChart = view.findViewById(R.id.performancePageRevenueChart)
        performancePageAnimateLayout = view.findViewById(R.id.performancePageAnimateLayout)
        revenuePerformancePeriodSelector = view.findViewById(R.id.revenuePerformancePeriodSelector)
        performancePageAffiliateNetRevenueView = view.findViewById(R.id.performancePageAffiliateNetRevenueView)
        performanceCustomersView = view.findViewById(R.id.performanceCustomersView)
        performancePageCancellationRateView = view.findViewById(R.id.performancePageCancellationRateView)
        performanceConversationViewView = view.findViewById(R.id.performanceConversationViewView)
        performancePageTotalNumberOfSales = view.findViewById(R.id.performancePageTotalNumberOfSales)
        performancePageRevenueChartProgressBar = view.findViewById(R.id.performancePageRevenueChartProgressBar)
        performancePageCurrentRevenuePerformanceView = view.findViewById(R.id.performancePageCurrentRevenuePerformanceView)
        performancePageCurrentRevenueTv = view.findViewById(R.id.performancePageCurrentRevenueTv)
        performancePageLastRevenueTv = view.findViewById(R.id.performancePageLastRevenueTv)

        // The fragment itself is the refresh listener, and a swipe ends up in onRefresh below.
        performancePageRefreshLayout.setOnRefreshListener(this)
        performancePageRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        // An empty no-data text keeps the chart blank instead of showing a placeholder while
        // values load or after clear.
        performancePageRevenueChart.setNoDataText("")
        // The safe call skips this when the layout has no transition. Turning off parent animation
        // keeps the transition from animating ancestor layouts.
        performancePageAnimateLayout.layoutTransition?.setAnimateParentHierarchy(false)
        viewModel.initTimePeriod(PageTimePeriod.VENDOR_PERFORMANCE)
    }

    private fun observeErrorMessage() {
        // The message is chosen when the error arrives: service unavailable if a network is
        // present, no network connection otherwise.
        viewModel.secondaryLiveData.observeWith(this) {
            val errorStringResId = if (isNetworkAvailable(requireActivity())) {
                R.string.error_service_unavailable
            }else {
                R.string.error_no_network_connection
            }
            showMessage(getString(errorStringResId))
        }
    }

    private fun observeCancellationLoading() {
        // The loading flag drives the card's loading state. Only a false value subscribes the card
        // to its data.
        viewModel.cancellationRatesLoading.observe(viewLifecycleOwner, Observer {
            performancePageCancellationRateView.setLoadingState(it)
            if (!it) {
                observeCancellationRate()
            }
        })
    }

    private fun observeConversionLoading() {
        viewModel.conversionRateLoading.observe(viewLifecycleOwner, Observer {
            performanceConversationViewView.setLoadingState(it)
            if (!it) {
                observeConversionData()
            }
        })
    }

    private fun observeCustomersLoading() {
        viewModel.customersLoading.observe(viewLifecycleOwner, Observer { customersLoading ->
            performanceCustomersView.setLoadingState(customersLoading)
            if (!customersLoading) {
                observeCustomersData()
            }
        })
    }

    private fun observeAffiliateLoading() {
        viewModel.affiliateRevenuesLoading.observeWith(this) {
            performancePageAffiliateNetRevenueView.setLoadingState(it)
            if (!it) {
                observeAffiliateNetRevenueData()
            }
        }
    }

    private fun observeRevenueChartLoading() {
        viewModel.revenueChartLoading.observeWith(this) {
            // The progress bar is shown while loading and set to GONE otherwise.
            performancePageRevenueChartProgressBar.setVisibleOrElse(it, View.GONE)
            if (!it) {
                observeRevenueChartData()
            }
            // This is the only observer that stops the refresh spinner. It runs on every emission,
            // including a true one.
            if (performancePageRefreshLayout.isRefreshing) {
                performancePageRefreshLayout.isRefreshing = false
            }
        }
    }

    private fun observeTotalSalesLoading() {
        viewModel.salesViewsLoading.observe(viewLifecycleOwner, Observer {
            performancePageTotalNumberOfSales.setLoadingState(it)
            if (!it) {
                observeTotalSalesData()
            }
        })
    }

    private fun observeRevenueTimePeriod() {
        viewModel.selectedTimePeriod.observe(viewLifecycleOwner, Observer { timePeriod ->
            revenuePerformancePeriodSelector.selectPeriod(timePeriod)
        })
    }

    /**
     * This is the only card that passes invertedRelation and polarity as true. The other cards
     * keep PerformanceView's defaults.
     */
    private fun setCancellationRateData(lastData: Double, previousData: Double) {
        performancePageCancellationRateView.bindTextValues(
            primaryData = lastData,
            lastMetric = lastData.formatPercent(),
            previousMetric = previousData.formatPercent(),
            change = changeWithDirection(lastData, previousData),
            invertedRelation = true,
            polarity = true
        )
    }

    private fun setConversionData(lastData: Double, previousData: Double) {
        performanceConversationViewView.bindTextValues(primaryData = lastData,
            lastMetric = lastData.formatPercent(),
            previousMetric = previousData.formatPercent(),
            change = changeWithDirection(lastData, previousData)
        )
    }

    /**
     * The counts are converted to Double for display, but computeChange gets the raw Ints. For
     * example, lastData 12 and previousData 10 compare as 12 against 10.
     */
    private fun setCustomersData(lastData: Int, previousData: Int) {
        performanceCustomersView.bindTextValues(
            primaryData = lastData.toDouble(),
            lastMetric = lastData.toDouble().formatNumber(),
            previousMetric = previousData.toDouble().formatNumber(),
            change = computeChange(lastData, previousData)
        )
    }

    private fun setAffiliateNetRevenueData(lastData: Double, previousData: Double) {
        performancePageAffiliateNetRevenueView.bindTextValues(primaryData = lastData,
            lastMetric = lastData.formatCurrency(),
            previousMetric = previousData.formatCurrency(),
            change = changeWithDirection(lastData, previousData)
        )
    }

    private fun setTotalSalesData(lastData: Int, previousData: Int) {
        performancePageTotalNumberOfSales.bindTextValues(
            primaryData = lastData.toDouble(),
            lastMetric = lastData.toDouble().formatNumber(),
            previousMetric = previousData.toDouble().formatNumber(),
            change = computeChange(lastData, previousData)
        )
    }

    /**
     * The chart gets both full maps, while the header shows totals of their values. For example,
     * last {a=100.0, b=50.0} sums to 150.0 and previous {a=75.0} to 75.0.
     * changeWithDirection(150.0, 75.0) returns a pair, and its two parts go to updatePercentage.
     * The current total is coloured by whether it is zero, and its text view is then made visible.
     */
    private fun setRevenueChartData(lastData: Map<String, Double>, previousData: Map<String, Double>) {
        performancePageRevenueChart.updateValues(lastData, previousData)
        val lastDataSum = lastData.values.sum()
        val prvsDataSum = previousData.values.sum()
        val pair = changeWithDirection(lastDataSum, prvsDataSum)
        performancePageCurrentRevenuePerformanceView.updatePercentage(pair.first, pair.second)
        performancePageCurrentRevenueTv.text = lastDataSum.formatCurrency()
        performancePageCurrentRevenueTv.setColorByFlag(lastDataSum.isZero())
        performancePageLastRevenueTv.text = prvsDataSum.formatCurrency()
        performancePageCurrentRevenueTv.makeVisible()
    }

    private fun observeCancellationRate() {
        viewModel.cancellationRates.observeWith(this) { cancellationRates ->
            cancellationRates?.let {
                setCancellationRateData(
                    cancellationRates.first.percents,
                    cancellationRates.second.percents
                )
            }
        }
    }

    private fun observeConversionData() {
        viewModel.conversionRate.observeWith(this) { conversionRates ->
            conversionRates?.let {
                setConversionData(
                    conversionRates.first.percents,
                    conversionRates.second.percents
                )
            }
        }
    }

    private fun observeCustomersData() {
        viewModel.customers.observeWith(this) { customers ->
            customers?.let {
                setCustomersData(customers.first.count, customers.second.count)
            }
        }
    }

    private fun observeAffiliateNetRevenueData() {
        viewModel.affiliateRevenues.observeWith(this) { affiliateRevenues ->
            affiliateRevenues?.let {
                // The amount of the first element fills the current value and the amount of the
                // second fills the previous value.
                setAffiliateNetRevenueData(affiliateRevenues.first.amount, affiliateRevenues.second.amount)
            }
        }
    }

    private fun observeRevenueChartData() {
        viewModel.revenueChart.observeWith(this) { revenueChartData ->
            performancePageRevenueChart.post{
                revenueChartData?.let {
                    setRevenueChartData(revenueChartData.first.breakdown, revenueChartData.second.breakdown)
                }
            }
        }
    }

    private fun observeTotalSalesData() {
        // The views counts of the pair feed the total sales card as current and previous values.
        viewModel.salesViews.observeWith(this) { salesViews ->
            salesViews?.let { setTotalSalesData(it.first.views, it.second.views) }
        }
    }

    override val layoutResId: Int get() = R.layout.fragment_performance_page

    /**
     * This reads the field set in bindViews, so it fails if read before onViewCreated.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() = performancePageRefreshLayout

    override val refreshViewModel: BaseViewModel2 get() {
        return viewModel
    }

    /**
     * The chart is cleared before reload so its old lines do not stay on screen while the new data
     * is fetched.
     */
    override fun onRefresh() {
        super.onRefresh()
        performancePageRevenueChart.clear()
        viewModel.reload()
    }

    override fun onResume() {
        super.onResume()
        // The chart animation replays on every resume, not only on first display.
        performancePageRevenueChart.animateByValueCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindViews must run first because every later step reads the fields it assigns and calls
        // initTimePeriod.
        bindViews(view)
        setUpListeners()
        observeErrorMessage()
        observeAffiliateLoading()
        observeRevenueChartLoading()
        observeCustomersLoading()
        observeCancellationLoading()
        observeConversionLoading()
        observeTotalSalesLoading()
        observeRevenueTimePeriod()
        // reload comes after all observers are registered, and the base class's onViewCreated runs
        // last.
        viewModel.reload()
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /**
         * A no-argument factory that returns a new page with no arguments bundle set.
         */
        fun create(): PerformancePage {
            return PerformancePage()
        }
    }
}
