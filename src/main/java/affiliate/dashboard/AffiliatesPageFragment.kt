/*
 * Shows an affiliate revenue dashboard: a revenue chart with current and previous totals, a
 * total-sales figure, a refunds comparison and a top-affiliates list, all fed by LiveData from
 * AffiliatesViewModel. onViewCreated binds the views, registers one observer per data stream and
 * one per loading stream, wires the period selector, then asks the view model to reload. A period
 * picked in the selector is saved under VENDOR_AFFILIATES, and the view model's periodLiveData
 * pushes the chosen period back into the selector. Pull-to-refresh clears the chart and reloads,
 * and the revenue chart's loading stream stops the refresh spinner.
 */
package affiliate.dashboard

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.observeWith
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.PercentChange
import app.common.util.applyColor
import app.common.util.makeVisible
import app.common.util.setGoneOrVisible
import app.common.util.setVisibleOrElse
import app.kpi2.PageTimePeriod
import affiliates.ui.TopAffiliatesAdapter
import com.fenvolix.app.common.ui.views.PerformanceComparisonView
import com.fenvolix.app.common.ui.views.PerformancePercentageView
import com.fenvolix.app.common.ui.views.PerformanceView
import com.fenvolix.app.common.ui.views.RevenueChart
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.fenvolix_jasmine.R

class AffiliatesPageFragment : BaseFragment2() {

    companion object {
        fun create(): AffiliatesPageFragment {
            return AffiliatesPageFragment()
        }
    }

    /**
     * Hands the same view model to the base class; reading this before viewModel is assigned
     * throws UninitializedPropertyAccessException.
     */
    override val refreshViewModel: BaseViewModel2
        get() = viewModel

    /**
     * Must be assigned before onViewCreated, because bindViews calls loadSavedPeriod on it and
     * onViewCreated calls reload.
     */
    lateinit var viewModel: AffiliatesViewModel

    /**
     * Reading this before bindViews has run throws, since the backing field is lateinit.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = affiliatesPageRefreshLayout

    /**
     * Every view field below is assigned in bindViews from the inflated layout, so none may be
     * touched before onViewCreated.
     */
    private lateinit var affiliatesPageRefreshLayout: SwipeRefreshLayout
    private lateinit var revenueAffiliatesPeriodSelector: TimePeriodSelectorView
    private lateinit var affiliatesPageRevenueChart: RevenueChart
    private lateinit var affiliatesPageRevenueChartProgressBar: ProgressBar
    private lateinit var affiliatesPageCurrentRevenueView: PerformancePercentageView
    private lateinit var affiliatesPageCurrentRevenueTv: TextView
    private lateinit var affiliatesPageLastRevenueTv: TextView
    private lateinit var affiliatesPageTotalSalesView: PerformanceView
    private lateinit var affiliatesPageRefundsView: PerformanceComparisonView
    private lateinit var affiliatesPageTopAffiliatesRecyclerView: RecyclerView
    private lateinit var affiliatesPageTopAffiliatesProgressBar: ProgressBar
    private lateinit var affiliatesPageTopNoResultTv: TextView
    private lateinit var affiliatesPageAnimateLayout: ConstraintLayout

    /**
     * Built once per fragment instance, so it outlives a recreated view; its list is replaced
     * whenever topAffiliatesData emits.
     */
    private val adapter = TopAffiliatesAdapter()

    override val layoutResId: Int
        get() = R.layout.fragment_affiliates_page

    override fun onRefresh() {
        super.onRefresh()
        // The chart is cleared before the reload starts, so the old series is not left on screen
        // while new data loads.
        affiliatesPageRevenueChart.clear()
        viewModel.reload()
    }

    override fun onResume() {
        super.onResume()
        // Replays the chart animation on every resume, including the return from the background.
        affiliatesPageRevenueChart.animateByValueCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)

        observeErrors()
        observeRevenueChart()
        observeRevenueChartLoading()
        observeTotalSales()
        observeTotalSalesLoading()
        observeRefunds()
        observeRefundsLoading()
        observeAffiliates()
        observeAffiliatesLoading()
        observePeriod()

        setupPeriodSelector()

        // This reload runs before super.onViewCreated, after every observer is in place.
        viewModel.reload()

        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupPeriodSelector() {
        revenueAffiliatesPeriodSelector.setOnPeriodChanged {
            // Only saves the choice; the selector's highlight is then set from periodLiveData in
            // observePeriod.
            viewModel.savePeriod(PageTimePeriod.VENDOR_AFFILIATES, it)
        }
    }

    private fun bindViews(view: View) {
        affiliatesPageRefreshLayout = view.findViewById(R.id.affiliatesPageRefreshLayout)
        affiliatesPageRevenueChart = view.findViewById(R.id.affiliatesPageRevenueChart)
        affiliatesPageAnimateLayout = view.findViewById(R.id.affiliatesPageAnimateLayout)
        affiliatesPageTopAffiliatesRecyclerView = view.findViewById(R.id.affiliatesPageTopAffiliatesRecyclerView)
        revenueAffiliatesPeriodSelector = view.findViewById(R.id.revenueAffiliatesPeriodSelector)
        affiliatesPageTopNoResultTv = view.findViewById(R.id.affiliatesPageTopNoResultTv)
        affiliatesPageRevenueChartProgressBar = view.findViewById(R.id.affiliatesPageRevenueChartProgressBar)
        affiliatesPageRefundsView = view.findViewById(R.id.affiliatesPageRefundsView)
        affiliatesPageTotalSalesView = view.findViewById(R.id.affiliatesPageTotalSalesView)
        affiliatesPageCurrentRevenueTv = view.findViewById(R.id.affiliatesPageCurrentRevenueTv)
        affiliatesPageLastRevenueTv = view.findViewById(R.id.affiliatesPageLastRevenueTv)
        affiliatesPageTopAffiliatesProgressBar = view.findViewById(R.id.affiliatesPageTopAffiliatesProgressBar)
        affiliatesPageCurrentRevenueView = view.findViewById(R.id.affiliatesPageCurrentRevenueView)

        affiliatesPageRefreshLayout.run {
            // Makes this fragment the listener, so a pull gesture calls onRefresh.
            setOnRefreshListener(this@AffiliatesPageFragment)
            setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        }

        affiliatesPageRevenueChart.run {
            setNoDataText("")
        }

        // Stops layout changes inside this ConstraintLayout from animating its parents; the safe
        // call skips this when the layout has no LayoutTransition.
        affiliatesPageAnimateLayout.layoutTransition?.setAnimateParentHierarchy(false)

        affiliatesPageTopAffiliatesRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AffiliatesPageFragment.adapter
        }

        // The saved period is requested while views are still being bound; observePeriod,
        // registered later, still receives the latest value from LiveData.
        viewModel.loadSavedPeriod(PageTimePeriod.VENDOR_AFFILIATES)
    }

    private fun observeRefunds() {
        // The first half of each pair is the current period and the second is the previous one; a
        // null pair leaves the last shown values in place.
        viewModel.refundsData.observeWith(viewLifecycleOwner) { pair ->
            if (pair == null) return@observeWith
            bindRefunds(
                pair.first.count, pair.first.amount, pair.second.count, pair.second.amount,
            )
        }
    }

    private fun observeTotalSales() {
        viewModel.totalSalesData.observeWith(viewLifecycleOwner) { pair ->
            if (pair == null) return@observeWith
            bindTotalSales(
                pair.first.salesCount, pair.second.salesCount,
            )
        }
    }

    private fun observeRefundsLoading() {
        viewModel.refundsLoading.observeWith(this) { loading ->
            affiliatesPageRefundsView.loadingState = loading
        }
    }

    private fun observeRevenueChart() {
        viewModel.revenueChartData.observeWith(viewLifecycleOwner) { pair ->
            // Chart data is applied on the chart's message queue
            affiliatesPageRevenueChart.post {
                // The null check runs inside the posted block, so a null emission still queues a
                // runnable that does nothing.
                if (pair == null) return@post
                bindRevenueChart(
                    pair.first.sales, pair.second.sales
                )
            }
        }
    }

    private fun observeRevenueChartLoading() {
        viewModel.revenueChartLoading.observeWith(this) { loading ->
            setVisibleOrElse(affiliatesPageRevenueChartProgressBar, loading, View.GONE)
            // Any emission from this stream, true or false, ends the swipe spinner; no other
            // loading stream touches it.
            if (affiliatesPageRefreshLayout.isRefreshing) affiliatesPageRefreshLayout.isRefreshing = false
        }
    }

    private fun observeTotalSalesLoading() {
        viewModel.totalSalesLoading.observeWith(this) { loading ->
            affiliatesPageTotalSalesView.loadingState = loading
        }
    }

    private fun observeErrors() {
        // The payload is ignored: every emission counts as an error, and connectivity at display
        // time picks the message.
        viewModel.secondaryLiveData.observeWith(this) {
            // Online means the service failed; offline means no connection
            val isConnected = requireActivity().isNetworkAvailable()
            when (isConnected) {
                true -> showMessage(getString(R.string.error_service_unavailable))
                false -> showMessage(getString(R.string.error_no_network_connection))
            }
        }
    }

    private fun observePeriod() {
        viewModel.periodLiveData.observe(viewLifecycleOwner) {
            revenueAffiliatesPeriodSelector.selectPeriod(it)
        }
    }

    private fun observeAffiliates() {
        // The list is copied into a new mutable list before it is handed to the adapter.
        viewModel.topAffiliatesData.observeWith(viewLifecycleOwner) {
            adapter.items = it.affiliates.toMutableList()
            // The no-result text shows only for an empty list: 0 items leaves it visible, 3 items
            // hides it.
            affiliatesPageTopNoResultTv.setGoneOrVisible(gone = adapter.items.size > 0)
        }
    }

    private fun observeAffiliatesLoading() {
        viewModel.topAffiliatesLoading.observeWith(this) {
            // The progress bar is visible only while the loading flag is true.
            affiliatesPageTopAffiliatesProgressBar.setGoneOrVisible(gone = !it)
        }
    }

    /**
     * The percent change and the initial-state flag come from the counts alone; the amounts are
     * only formatted into the all_for string, so 12 refunds for 300.0 against 8 for 50.0 compares
     * 12 with 8.
     */
    private fun bindRefunds(
        lastCount: Int,
        lastAmount: Double,
        previousCount: Int,
        previousAmount: Double,
    ) {
        affiliatesPageRefundsView.updateValues(
            MoneyFormatter.formatCount(lastCount),
            getString(
                R.string.all_for,
                MoneyFormatter.formatAmount(lastAmount)
            ),
            MoneyFormatter.formatCount(previousCount),
            getString(
                R.string.all_for,
                MoneyFormatter.formatAmount(previousAmount)
            ),
            PercentChange.compute(lastCount, previousCount),
            true,
            PercentChange.isInitial(lastCount)
        )
    }

    /**
     * lastData is passed raw as the first argument as well as formatted, so the view gets both the
     * number and its text.
     */
    private fun bindTotalSales(
        lastData: Double, previousData: Double
    ) {
        affiliatesPageTotalSalesView.run {
            bindTextValues(
                lastData,
                MoneyFormatter.formatCount(lastData),
                MoneyFormatter.formatCount(previousData),
                MoneyFormatter.comparePercentage(lastData, previousData),
            )
        }
    }

    /**
     * The totals are sums of the map values, e.g. {"Mon": 10.0, "Tue": 5.5} gives 15.5; an empty
     * map sums to 0.0, which then goes through comparePercentage like any other total.
     */
    private fun bindRevenueChart(
        lastData: Map<String, Double>, previousData: Map<String, Double>
    ) {
        affiliatesPageRevenueChart.updateValues(lastData, previousData)

        val currentSum = lastData.values.sum()
        val prevSum = previousData.values.sum()

        val pair = MoneyFormatter.comparePercentage(
            currentSum, prevSum,
        )

        // comparePercentage returns a pair, and both parts are passed unchanged to the percentage
        // view.
        affiliatesPageCurrentRevenueView.updatePercentage(pair.first, pair.second)

        // The current total's text colour comes from styleFor applied to the summed amount, not to
        // the change from the previous total.
        affiliatesPageCurrentRevenueTv.applyColor(MoneyFormatter.styleFor(currentSum))
        affiliatesPageCurrentRevenueTv.text = MoneyFormatter.formatAmount(currentSum)
        affiliatesPageLastRevenueTv.text = MoneyFormatter.formatAmount(prevSum)
        // Only the current-revenue text is made visible here; the previous-revenue text keeps
        // whatever visibility the layout gave it.
        makeVisible(affiliatesPageCurrentRevenueTv)
    }
}
