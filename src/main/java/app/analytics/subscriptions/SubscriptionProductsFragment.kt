/*
 * Shows a subscription analytics page with a revenue bar chart comparing the current period with
 * the previous one, plus five tiles for gained, lost and active subscriptions, active trials and
 * churn rate. onViewCreated binds the views and connects the period selector to the injected view
 * model. It then observes six loading flags, and whenever a flag emits false it registers an
 * observer on that section's data. Each data update is formatted through MoneyFormatter and shown
 * in the matching view. The view model is the only shared state and holds the period, loading
 * flags, data and errors.
 */
package app.analytics.subscriptions

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.observeWith
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.makeVisible
import app.common.util.setColorByFlag
import app.common.util.setVisibleOrElse
import app.kpi2.PageTimePeriod
import com.fenvolix.app.common.ui.views.PerformancePercentageView
import com.fenvolix.app.common.ui.views.PerformanceView
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.app.features.main.pages.vendor.pages.subscription_products.views.RecurringRevenueBarChart
import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import javax.inject.Inject
import app.metrics.ChurnMetric
import performance.model.RevenueMetric
import app.metrics.SubscriptionMetric

class SubscriptionProductsFragment : BaseFragment2() {

    /**
     * Used by refreshViewModel and by every observer. It must be set before onViewCreated runs,
     * because bindViews calls loadPeriod on it directly.
     */
    @Inject
    lateinit var viewModel: SubscriptionAnalyticsViewModel

    override val refreshViewModel: BaseViewModel2
        get() = viewModel

    override val layoutResId: Int
        get() = R.layout.fragment_subscription_products_page

    /**
     * Returns a lateinit field, so reading it before bindViews has run throws
     * UninitializedPropertyAccessException.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = subscriptionProductsPageRefreshLayout

    /**
     * All view fields are assigned only in bindViews, from the layout given by layoutResId.
     */
    private lateinit var subscriptionProductsPageRefreshLayout: SwipeRefreshLayout
    private lateinit var subscriptionProductsPageRevenueChart: RecurringRevenueBarChart
    private lateinit var subscriptionProductsPageAnimateLayout: ConstraintLayout
    private lateinit var subscriptionProductsPageRevenuePeriodSelector: TimePeriodSelectorView
    private lateinit var subscriptionProductsPageRevenueChartProgressBar: ProgressBar
    private lateinit var subscriptionProductsPageCurrentRevenueTv: TextView
    private lateinit var subscriptionProductsPageLastRevenueTv: TextView
    private lateinit var subscriptionProductsPageCurrentRevenuePerformanceView: PerformancePercentageView
    private lateinit var subscriptionProductsPageGainedSubscriptionsView: PerformanceView
    private lateinit var subscriptionProductsPageLostSubscriptionsView: PerformanceView
    private lateinit var subscriptionProductsPageActiveSubsView: PerformanceView
    private lateinit var subscriptionProductsPageCurrentActiveTrialsView: PerformanceView
    private lateinit var subscriptionProductsPageChurnRateView: PerformanceView


    /**
     * The selector's callback forwards the chosen granularity under the VENDOR_SUBSCRIPTION key.
     * observePeriod pushes the view model's period back into the same selector, so the selection
     * is driven from both directions.
     */
    private fun setupPeriodSelector() {
        subscriptionProductsPageRevenuePeriodSelector.onPeriodChanged = { granularity ->
            viewModel.setPeriod(PageTimePeriod.VENDOR_SUBSCRIPTION, granularity)
        }
    }

    /**
     * Looks up every view, configures the refresh layout and chart, and then loads the page
     * period. It must run before any other setup in onViewCreated, because every other method
     * reads these lateinit fields.
     */
    private fun bindViews(view: View) {
        subscriptionProductsPageRefreshLayout = view.findViewById(R.id.subscriptionProductsPageRefreshLayout)
        subscriptionProductsPageRevenueChart = view.findViewById(R.id.subscriptionProductsPageRevenueChart)
        subscriptionProductsPageAnimateLayout = view.findViewById(R.id.subscriptionProductsPageAnimateLayout)
        subscriptionProductsPageRevenuePeriodSelector = view.findViewById(R.id.subscriptionProductsPageRevenuePeriodSelector)
        subscriptionProductsPageRevenueChartProgressBar = view.findViewById(R.id.subscriptionProductsPageRevenueChartProgressBar)
        subscriptionProductsPageCurrentRevenueTv = view.findViewById(R.id.subscriptionProductsPageCurrentRevenueTv)
        subscriptionProductsPageLastRevenueTv = view.findViewById(R.id.subscriptionProductsPageLastRevenueTv)
        subscriptionProductsPageCurrentRevenuePerformanceView = view.findViewById(R.id.subscriptionProductsPageCurrentRevenuePerformanceView)
        subscriptionProductsPageGainedSubscriptionsView = view.findViewById(R.id.subscriptionProductsPageGainedSubscriptionsView)
        subscriptionProductsPageLostSubscriptionsView = view.findViewById(R.id.subscriptionProductsPageLostSubscriptionsView)
        subscriptionProductsPageActiveSubsView = view.findViewById(R.id.subscriptionProductsPageActiveSubsView)
        subscriptionProductsPageCurrentActiveTrialsView = view.findViewById(R.id.subscriptionProductsPageCurrentActiveTrialsView)
        subscriptionProductsPageChurnRateView = view.findViewById(R.id.subscriptionProductsPageChurnRateView)

        // Passing this means the fragment's own onRefresh handles the pull gesture.
        subscriptionProductsPageRefreshLayout.setOnRefreshListener(this)
        subscriptionProductsPageRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
        // An empty no-data text leaves the chart blank until data arrives, instead of showing a
        // placeholder message.
        subscriptionProductsPageRevenueChart.setNoDataText("")
        // The safe call does nothing when the layout has no LayoutTransition. With
        // parent-hierarchy animation turned off, size changes inside this layout are not also
        // animated in its ancestors.
        subscriptionProductsPageAnimateLayout.layoutTransition?.setAnimateParentHierarchy(false)

        // Uses the same page key as setupPeriodSelector and observePeriod, so all three refer to
        // one period entry.
        viewModel.loadPeriod(PageTimePeriod.VENDOR_SUBSCRIPTION)
    }


    /**
     * Each loading observer follows the same pattern. The flag is force-unwrapped, so a null
     * emission throws. The flag drives the tile's loading state, and a false value registers the
     * data observer for that tile.
     */
    private fun observeActiveSubsLoading() {
        viewModel.activeLoading.observeWith(this) { isLoading ->
            subscriptionProductsPageActiveSubsView.loadingState = isLoading!!
            if (!isLoading) observeActiveSubsData()
        }
    }

    private fun observeActiveTrialsLoading() {
        viewModel.trialsLoading.observeWith(this) { isLoading ->
            subscriptionProductsPageCurrentActiveTrialsView.loadingState = isLoading!!
            if (!isLoading) observeActiveTrialsData()
        }
    }

    private fun observeChurnLoading() {
        viewModel.churnLoading.observeWith(this) { isLoading ->
            subscriptionProductsPageChurnRateView.loadingState = isLoading!!
            if (!isLoading) observeChurnData()
        }
    }

    /**
     * The error value itself is ignored. If a network is available the service-unavailable message
     * is shown, otherwise the no-network message.
     */
    private fun observeErrors() {
        viewModel.errors.observeWith(this) {
            showError(
                getString(
                    if (requireActivity().isNetworkAvailable())
                        R.string.error_service_unavailable
                    else
                        R.string.error_no_network_connection
                )
            )
        }
    }


    private fun observeGainedSubsLoading() {
        viewModel.gainedLoading.observeWith(this) { isLoading ->
            subscriptionProductsPageGainedSubscriptionsView.loadingState = isLoading!!
            if (!isLoading) observeGainedSubsData()
        }
    }

    private fun observeLostSubsLoading() {
        viewModel.lostLoading.observeWith(this) { isLoading ->
            subscriptionProductsPageLostSubscriptionsView.loadingState = isLoading!!
            if (!isLoading) observeLostSubsData()
        }
    }

    /**
     * Unlike the tile observers, this one hides the progress bar with GONE when loading ends. It
     * also clears the pull-to-refresh spinner on every emission, true or false. So of the six
     * flags, only the revenue flag ends the refresh indicator.
     */
    private fun observeRevenueLoading() {
        viewModel.revenueLoading.observeWith(this) { isLoading ->
            subscriptionProductsPageRevenueChartProgressBar.setVisibleOrElse(isLoading!!, View.GONE)
            if (!isLoading) observeRevenueData()
            if (subscriptionProductsPageRefreshLayout.isRefreshing) subscriptionProductsPageRefreshLayout.isRefreshing = false
        }
    }


    /**
     * Observes through viewLifecycleOwner directly rather than through observeWith.
     */
    private fun observePeriod() {
        viewModel.period.observe(viewLifecycleOwner) { granularity ->
            subscriptionProductsPageRevenuePeriodSelector.selectPeriod(granularity)
        }
    }

    /**
     * The chart is cleared before refreshing so bars from the previous load are not shown
     * alongside new loading.
     */
    override fun onRefresh() {
        super.onRefresh()
        subscriptionProductsPageRevenueChart.clear()
        viewModel.refresh()
    }

    //Data UI
    //revenue
    private fun updateRevenue(data: ComparisonPair<RevenueMetric>) {
        // Both the current and previous series go to the chart, so the two periods are drawn
        // together.
        subscriptionProductsPageRevenueChart.updateChart(data.current.chartData, data.previous.chartData)

        subscriptionProductsPageCurrentRevenueTv.text = MoneyFormatter.formatMoney(data.current.amount)
        // The result of shouldHighlight is negated before it reaches setColorByFlag.
        subscriptionProductsPageCurrentRevenueTv.setColorByFlag(!MoneyFormatter.shouldHighlight(data.current.amount))
        subscriptionProductsPageLastRevenueTv.text = MoneyFormatter.formatMoney(data.previous.amount)
        // calculateChange returns a pair. Its first value is converted to Double, and both values
        // are passed to the percentage view.
        val result = MoneyFormatter.calculateChange(data.current.amount, data.previous.amount)
        subscriptionProductsPageCurrentRevenuePerformanceView.updatePercentage(
            result.first.toDouble(),
            result.second
        )

        // The current-revenue text is made visible only after its text and colour have been set.
        makeVisible(subscriptionProductsPageCurrentRevenueTv)
    }

    /**
     * The update is posted to the chart's message queue, so it runs later on the main thread after
     * the work already queued. A null value is skipped.
     */
    private fun observeRevenueData() {
        viewModel.revenueData.observeWith(this) { data ->
            subscriptionProductsPageRevenueChart.post {
                data?.let { d ->
                    updateRevenue(d)
                }
            }
        }
    }

    /**
     * This and the other data observers below ignore null values, leaving the tile's previous
     * contents in place.
     */
    private fun observeGainedSubsData() {
        viewModel.gainedData.observeWith(this) { data ->
            data?.let { d ->
                updateGainedSubs(d)
            }
        }
    }

    private fun observeLostSubsData() {
        viewModel.lostData.observeWith(this) { data ->
            data?.let { d ->
                updateLostSubs(d)
            }
        }
    }

    private fun observeActiveSubsData() {
        viewModel.activeData.observeWith(this) { data ->
            data?.let { d ->
                updateActiveSubs(d)
            }
        }
    }

    private fun observeActiveTrialsData() {
        viewModel.trialsData.observeWith(this) { data ->
            data?.let { d ->
                updateActiveTrials(d)
            }
        }
    }

    private fun observeChurnData() {
        viewModel.churnData.observeWith(this) { data ->
            data?.let { d -> updateChurnRate(d) }
        }
    }

    /**
     * Passes the raw current count, the formatted current and previous counts, and the change
     * pair. The tile keeps the default colouring options.
     */
    private fun updateGainedSubs(data: ComparisonPair<SubscriptionMetric>) {
        val currentCount = data.current.value
        val previousCount = data.previous.value

        subscriptionProductsPageGainedSubscriptionsView.bindTextValues(
            currentCount,
            MoneyFormatter.formatCount(currentCount),
            MoneyFormatter.formatCount(previousCount),
            MoneyFormatter.calculateChange(currentCount, previousCount)
        )
    }

    /**
     * Same as gained subscriptions, except isReverseColor and redCurrentPeriod are set, as they
     * are for churn. Gained, active and trial tiles use the defaults.
     */
    private fun updateLostSubs(data: ComparisonPair<SubscriptionMetric>) {
        val currentCount = data.current.value
        val previousCount = data.previous.value

        subscriptionProductsPageLostSubscriptionsView.bindTextValues(
            currentCount,
            MoneyFormatter.formatCount(currentCount),
            MoneyFormatter.formatCount(previousCount),
            MoneyFormatter.calculateChange(currentCount, previousCount),
            isReverseColor = true,
            redCurrentPeriod = true
        )
    }

    /**
     * Identical in shape to updateGainedSubs, but targets the active-subscriptions tile.
     */
    private fun updateActiveSubs(data: ComparisonPair<SubscriptionMetric>) {
        val currentCount = data.current.value
        val previousCount = data.previous.value

        subscriptionProductsPageActiveSubsView.bindTextValues(
            currentCount,
            MoneyFormatter.formatCount(currentCount),
            MoneyFormatter.formatCount(previousCount),
            MoneyFormatter.calculateChange(currentCount, previousCount)
        )
    }

    /**
     * Identical in shape to updateGainedSubs, but targets the active-trials tile.
     */
    private fun updateActiveTrials(data: ComparisonPair<SubscriptionMetric>) {
        val currentCount = data.current.value
        val previousCount = data.previous.value

        subscriptionProductsPageCurrentActiveTrialsView.bindTextValues(
            currentCount,
            MoneyFormatter.formatCount(currentCount),
            MoneyFormatter.formatCount(previousCount),
            MoneyFormatter.calculateChange(currentCount, previousCount)
        )
    }

    /**
     * Reads rate instead of value and formats with formatPercent instead of formatCount, with the
     * same reversed colouring as lost subscriptions.
     */
    private fun updateChurnRate(data: ComparisonPair<ChurnMetric>) {
        val currentRate = data.current.rate
        val previousRate = data.previous.rate

        subscriptionProductsPageChurnRateView.bindTextValues(
            currentRate,
            MoneyFormatter.formatPercent(currentRate),
            MoneyFormatter.formatPercent(previousRate),
            MoneyFormatter.calculateChange(currentRate, previousRate),
            isReverseColor = true,
            redCurrentPeriod = true
        )
    }


    companion object {
        /**
         * Factory that takes no arguments, so the fragment needs no Bundle.
         */
        fun create(): SubscriptionProductsFragment {
            return SubscriptionProductsFragment()
        }
    }

    /**
     * The order matters: views are bound first, then observers are attached, and refresh runs last
     * so that its loading and data emissions reach registered observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        setupPeriodSelector()

        // Observe errors
        observeErrors()

        // Start observing loading states
        observeRevenueLoading()
        observeGainedSubsLoading()
        observeLostSubsLoading()
        observeActiveSubsLoading()
        observeActiveTrialsLoading()
        observeChurnLoading()

        // Observe the selected period
        observePeriod()

        viewModel.refresh()
        // The base class's onViewCreated runs only after binding, observing and the first refresh
        // are done.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The chart animation replays on every resume, not only on the first display.
        subscriptionProductsPageRevenueChart.animateByCount()
    }

}
