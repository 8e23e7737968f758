/*
 * Shows an affiliate's performance as a revenue chart with current and previous totals plus
 * clicks, earnings and payouts cards, each comparing the current period with the previous one.
 * onViewCreated binds the views, wires the listeners and registers one loading observer per
 * section, then starts a refresh. When a loading stream reports false, its observer subscribes to
 * the matching data stream, which formats values into the section's view. Period choices go to the
 * view model, and its periodSelection drives the selector. Pull-to-refresh clears the chart and
 * reloads, and the revenue loading observer stops the spinner.
 */
package affiliate.performance

import app.sales.setLoadingState
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import comparison.ComparisonPair
import app.common.util.MoneyFormatter
import app.common.util.applyColor
import app.common.util.changeWithDirection
import app.common.util.formatChange
import app.common.util.formatNumber
import app.common.util.formatCurrency
import app.common.util.isNetworkAvailable
import app.common.util.makeVisible
import app.common.util.observeChanges
import app.common.util.setVisibleOrElse
import app.kpi2.PageTimePeriod
import app.report.model.Clicks
import com.fenvolix.app.common.ui.views.PerformancePercentageView
import com.fenvolix.app.common.ui.views.PerformanceView
import com.fenvolix.app.common.ui.views.RevenueChart
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.app.features.social_sharing.SocialSharingActivity
import com.fenvolix.fenvolix_jasmine.R

class AffiliatePerformanceFragment : BaseFragment2() {

    companion object {
        fun create() = AffiliatePerformanceFragment()
    }

    /**
     * Must be assigned before the view is created, because bindViews, onViewCreated and
     * refreshViewModel read it and lateinit throws if it is unset.
     */
    lateinit var viewModel: PerformanceViewModel

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var revenueChart: RevenueChart
    private lateinit var animateLayout: ConstraintLayout
    private lateinit var periodSelector: TimePeriodSelectorView
    private lateinit var revenueChartProgressBar: ProgressBar
    private lateinit var currentRevenueView: PerformancePercentageView
    private lateinit var currentRevenueTv: TextView
    private lateinit var lastRevenueTv: TextView

    private lateinit var clicksView: PerformanceView
    private lateinit var earningClickView: PerformanceView
    private lateinit var payoutsView: PerformanceView

    override val layoutResId: Int get() = R.layout.fragment_affiliate_performance_page

    override val refreshViewModel: BaseViewModel2 get() = viewModel

    override val swipeRefreshLayout: SwipeRefreshLayout get() = refreshLayout

    /**
     * Clears the chart first so the old series is not shown while new data loads. The swipe
     * spinner is stopped in observeRevenueChartLoading, not here.
     */
    override fun onRefresh() {
        super.onRefresh()
        revenueChart.clear()
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Replays the chart animation each time the fragment resumes, including on return from the
        // sharing screen.
        revenueChart.animateByValueCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindViews must run first because every observer and listener below reads the lateinit
        // view fields. All observers are registered before refresh so they are in place when
        // loading starts.
        bindViews(view)
        setupClickListeners()
        observeRevenueChartLoading()
        observeClicksLoading()
        observeEarningsLoading()
        observePayoutsLoading()
        observeErrors()

        observePeriodSelection()

        viewModel.refresh()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupClickListeners() {
        // Each period picked in the selector is forwarded to the view model under the affiliate
        // performance page key.
        periodSelector.onPeriodChanged = {
            viewModel.updatePeriod(
                PageTimePeriod.AFFILIATE_PERFORMANCE,
                it
            )
        }
        requireView().findViewById<ImageView>(R.id.ivAffiliateShare).setOnClickListener {
            launchSocialSharing()
        }
        requireView().findViewById<ImageView>(R.id.ivAffiliateShare).setOnClickListener {
            launchAffiliateSocialSharing()
        }
    }

    private fun launchSocialSharing() {
        startActivity(Intent(requireContext(),  SocialSharingActivity::class.java))
    }

    private fun launchAffiliateSocialSharing() {
        val intent = Intent(requireContext(),  SocialSharingActivity::class.java)
        intent.putExtra("SOCIAL_SHARING_ACT_AS_AFFILIATE", true)
        startActivity(intent)
    }

    private fun bindViews(view: View) {
        refreshLayout = view.findViewById(R.id.affiliatePerformanceRefreshLayout)
        revenueChart = view.findViewById(R.id.affiliatePerformancePageRevenueChart)
        periodSelector = view.findViewById(R.id.revenuePerformancePeriodSelector)
        revenueChartProgressBar =
            view.findViewById(R.id.affiliatePerformancePageRevenueChartProgressBar)
        currentRevenueView =
            view.findViewById(R.id.affiliatePerformancePageCurrentRevenuePerformanceView)
        currentRevenueTv = view.findViewById(R.id.affiliatePerformancePageCurrentRevenueTv)
        lastRevenueTv = view.findViewById(R.id.affiliatePerformancePageLastRevenueTv)

        clicksView = view.findViewById(R.id.affiliatePerformancePageClicksView)
        earningClickView = view.findViewById(R.id.affiliatePerformancePageEarningClickView)
        payoutsView = view.findViewById(R.id.affiliatePerformancePagePayoutsView)

        animateLayout = view.findViewById(R.id.affiliatePerformanceAnimateLayout)

        refreshLayout.setOnRefreshListener(this)
        // Tints the pull-to-refresh spinner with the primary colour.
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        // An empty no-data text keeps the chart blank while the progress bar shows, instead of
        // showing a placeholder message.
        revenueChart.setNoDataText("")

        // layoutTransition is null unless the layout enables animateLayoutChanges, hence the safe
        // call; false stops child size changes from animating the parent views too.
        animateLayout.layoutTransition?.setAnimateParentHierarchy(false)
        // Sets the page's period key here, before the refresh call in onViewCreated.
        viewModel.setPageTimePeriod(PageTimePeriod.AFFILIATE_PERFORMANCE)

    }

    private fun observeErrors() {
        // The emitted value is ignored, so any change counts as an error. With a network
        // connection it reports the service as unavailable, and without one it reports no
        // connection.
        viewModel.secondaryLiveData.observeChanges(this) {
            showMessage(
                getString(
                    if (requireActivity().isNetworkAvailable) R.string.error_service_unavailable
                    else R.string.error_no_network_connection
                )
            )
        }
    }

    private fun observeEarningsLoading() {
        // A null loading value throws at the !!. True puts the earnings card into its loading
        // state, and false subscribes to the earnings data.
        viewModel.getEarningsLoading().observeChanges(this) { loading ->
            earningClickView.setLoadingState(loading!!)
            if (!loading) {
                observeEarnings()
            }
        }
    }


    private fun observeClicksLoading() {
        // Same pattern as earnings: the clicks card reflects the loading flag, and false starts
        // observing the click counts.
        viewModel.getClicksLoading().observeChanges(this) { loading ->
            clicksView.setLoadingState(loading!!)
            if (!loading) {
                observeClicks()
            }
        }
    }

    private fun observePayoutsLoading() {
        // Same pattern for payouts: the card reflects the loading flag, and false starts observing
        // the payout amounts.
        viewModel.getPayoutsLoading().observeChanges(this) { loading ->
            payoutsView.setLoadingState(loading!!)
            if (!loading) {
                observePayouts()
            }
        }
    }

    private fun observeRevenueChartLoading() {
        // The progress bar is GONE rather than invisible when loading ends, so it frees its space.
        // The swipe spinner is cleared on every emission, true or false, so this chart is the only
        // section that ends a pull-to-refresh.
        viewModel.getRevenueChartLoading().observeChanges(this) { loading ->
            revenueChartProgressBar.setVisibleOrElse(loading!!, View.GONE)
            if (!loading) {
                observeRevenueChart()
            }
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
    }

    private fun observePeriodSelection() {
        viewModel.periodSelection.observe(viewLifecycleOwner) {
            // A null period throws at the !!, so the view model must only post non-null
            // selections.
            periodSelector.selectPeriod(it!!)
        }
    }

    /**
     * Earnings show the current and previous values as currency, plus a comparison from
     * changeWithDirection.
     */
    private fun bindEarningsView(lastData: Double, previousData: Double) {
        // The raw current value goes first and the two currency strings follow, so the card gets
        // both the number and its display text.
        earningClickView.bindTextValues(
            lastData,
            lastData.formatCurrency(),
            previousData.formatCurrency(),
            changeWithDirection(lastData, previousData)
        )
    }

    private fun bindClicksView(data: ComparisonPair<Clicks>) {
        // Click counts are converted to Double so they fit the same bindTextValues and
        // changeWithDirection calls as the currency cards.
        val lastData = data.first.count
        val previousData = data.second.count
        clicksView.bindTextValues(
            lastData.toDouble(),
            formatNumber(lastData.toDouble(), true),
            formatNumber(previousData.toDouble(), true),
            changeWithDirection(lastData.toDouble(), previousData.toDouble())
        )

    }

    private fun bindPayoutsView(lastData: Double, previousData: Double) {
        payoutsView.bindTextValues(
            lastData,
            lastData.formatCurrency(),
            previousData.formatCurrency(),
            changeWithDirection(lastData, previousData)
        )
    }

    private fun bindRevenueChart(
        lastData: Map<String, Double>,
        previousData: Map<String, Double>
    ) {
        // The chart gets the full per-key maps, while the text views below show only their summed
        // totals.
        revenueChart.updateValues(lastData, previousData)
        // Example: current {a=10.0, b=20.0} sums to 30.0 and previous {a=5.0} sums to 5.0. An
        // empty map sums to 0.0, so a period with no points still binds as zero.
        val lastValues = lastData.values.sum()
        val previousValues = previousData.values.sum()
        // The direction and percentage parts of the pair go to the percentage view as first and
        // second.
        val performancePair = changeWithDirection(lastValues, previousValues)

        currentRevenueView.updatePercentage(performancePair.first, performancePair.second)
        currentRevenueTv.text = lastValues.formatCurrency()
        lastRevenueTv.text = previousValues.formatCurrency()

        // The current total's colour comes from MoneyFormatter.amountColor of its sum. The text
        // view is only made visible after its first bind.
        currentRevenueTv.applyColor(MoneyFormatter.amountColor(lastValues))
        currentRevenueTv.makeVisible()
    }

    private fun observeClicks() {
        // A null pair is skipped, so the clicks card keeps its previous values.
        viewModel.clicks.observeChanges(this) { pair ->
            pair?.let { data ->
                bindClicksView(data)
            }
        }
    }

    private fun observeEarnings() {
        viewModel.earnings.observeChanges(this) { pair ->
            pair?.let { data ->
                data.first?.let {
                    bindEarningsView(
                        it.earning,
                        data.second.earning
                    )
                }
            }
        }
    }

    private fun observePayouts() {
        viewModel.payouts.observeChanges(this) { pair ->
            pair?.let { data ->
                data.first?.let {
                    // As with earnings, a missing current payout skips the bind, and the previous
                    // amount is read without a check.
                    bindPayoutsView(it.amount, data.second.amount)
                }
            }
        }
    }

    private fun observeRevenueChart() {
        viewModel.revenueChart.observeChanges(this) { pair ->
            // Bind after the chart has been laid out
            revenueChart.post {
                // The null checks run inside the posted block, on the pair captured when the value
                // was emitted.
                pair?.let { data ->
                    data.first?.let {
                        bindRevenueChart(it.revenue, data.second.revenue)
                    }
                }
            }
        }
    }

}
