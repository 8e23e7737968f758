/*
 * Shows earnings for a selected time granularity, with weekly totals or a month, quarter or year
 * list, and wires the period selector, pull-to-refresh and error messages to an EarningsViewModel.
 * onViewCreated binds the views, starts a load, registers every observer and then asks the view
 * model for the saved period. Each data observer refills its adapter, and re-checks the shared
 * no-result text only when its own list is the one on screen. observePeriod decides which
 * container is visible, and the timePeriodState and loadingComplete values are read again whenever
 * the empty state is recomputed.
 */
package app.earnings

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.billing.DatedAmountMapper
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.applyColor
import app.common.util.makeGone
import app.common.util.makeVisible
import app.common.util.observe
import app.common.util.setVisibleOrElse
import app.earnings2.EarningDataAdapter
import app.earnings2.EarningIntervalAdapter
import app.earnings2.EarningYearAdapter
import app.earnings2.QuarterEarningAdapter
import app.kpi2.BrivoBex
import app.kpi2.Granularity
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.app.features.main.pages.common.days.DaysListActivity
import com.fenvolix.fenvolix_jasmine.R

class EarningsPageFragment : BaseFragment2() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var animateLayout: ConstraintLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var totalContainer: NestedScrollView
    private lateinit var totalRecycler: RecyclerView
    private lateinit var monthListRecycler: RecyclerView
    private lateinit var quarterListRecycler: RecyclerView
    private lateinit var yearListRecycler: RecyclerView
    private lateinit var currentRevenueText: TextView
    private lateinit var noResultText: TextView
    private lateinit var periodSelector: TimePeriodSelectorView
    /**
     * Never assigned in this class, so it must be set before onViewCreated runs, because bindViews
     * already calls loadEarnings on it.
     */
    lateinit var viewModel: EarningsViewModel

    private val totalAdapter = EarningDataAdapter()
    private val monthAdapter = EarningIntervalAdapter()
    private val quarterAdapter = QuarterEarningAdapter()
    private val yearAdapter = EarningYearAdapter()

    companion object {

        fun newInstance(): EarningsPageFragment {
            return EarningsPageFragment()
        }
    }

    /**
     * Layout, refresh view and view model are handed to the base class through these overrides.
     */
    override val layoutResId get() = R.layout.fragment_earnings_page

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = refreshLayout

    override val refreshViewModel: BaseViewModel2
        get() = viewModel

    /**
     * A pull-to-refresh runs the base handling first and then reloads the earnings data.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.loadEarnings()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Observers are registered before loadSavedTimePeriod, so the period it restores reaches
     * observePeriod. The base onViewCreated runs last, after all views are bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        bindPeriodListeners()
        observeErrors()
        observeTotals()
        observeMonthData()
        observeDaysNavigation()
        observeQuarterData()
        observeYearData()
        observeLoading()
        observePeriod()
        observeMessages()
        viewModel.loadSavedTimePeriod()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindViews(view: View) {
        periodSelector = view.findViewById(R.id.earningsPagePeriodSelector)
        refreshLayout = view.findViewById(R.id.earningsPageRefreshLayout)
        totalRecycler = view.findViewById(R.id.earningsPageTotalRv)
        monthListRecycler = view.findViewById(R.id.earningsPageMonthListRv)
        quarterListRecycler = view.findViewById(R.id.earningsPageQuarterListRv)
        yearListRecycler = view.findViewById(R.id.earningsPageYearListRv)
        animateLayout = view.findViewById(R.id.earningsPageAnimateLayout)
        progressBar = view.findViewById(R.id.earningsPageProgressBar)
        totalContainer = view.findViewById(R.id.earningsPageTotalContainer)
        currentRevenueText = view.findViewById(R.id.earningsPageCurrentRevenueTv)
        noResultText = view.findViewById(R.id.earningsPageNoResultTv)

        // This fragment is the refresh listener, so a swipe leads to onRefresh.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))

        // Each of the four lists gets its own adapter and a vertical LinearLayoutManager.
        totalRecycler.adapter = totalAdapter
        totalRecycler.layoutManager = LinearLayoutManager(requireContext())
        monthListRecycler.adapter = monthAdapter
        monthListRecycler.layoutManager = LinearLayoutManager(requireContext())
        quarterListRecycler.adapter = quarterAdapter
        quarterListRecycler.layoutManager = LinearLayoutManager(requireContext())
        yearListRecycler.adapter = yearAdapter
        yearListRecycler.layoutManager = LinearLayoutManager(requireContext())

        (animateLayout.layoutTransition)?.setAnimateParentHierarchy(false)
        // The first load starts while views are bound, before any observer is registered.
        viewModel.loadEarnings()
    }

    /**
     * Any emission on secondaryLiveData is treated as an error. With a network, the message says
     * the service is unavailable; without one, it says there is no connection.
     */
    private fun observeErrors() {
        observe(viewModel.secondaryLiveData, this@EarningsPageFragment) {
            val activity = requireActivity()
            val message = if (activity?.isNetworkAvailable() == true) {
                getString(R.string.error_service_unavailable)
            } else {
                getString(R.string.error_no_network_connection)
            }
            showMessage(message)
        }
    }

    /**
     * Fills the four weekly total rows. The current revenue text gets a formatted amount and a
     * color picked from that same amount.
     */
    private fun observeTotals() {
        observe(viewModel.earningTotals, this@EarningsPageFragment) { earningTotalsData ->
            totalAdapter.setItems(buildTotalsList(earningTotalsData))
            currentRevenueText.text = MoneyFormatter.format(earningTotalsData.currentRevenue)
            currentRevenueText.applyColor(
                MoneyFormatter.colorForAmount(earningTotalsData.currentRevenue)
            )
            currentRevenueText.makeVisible()
        }
    }

    /**
     * Data is copied into a mutable list, and asReversed presents it in the opposite order to how
     * the view model emitted it, so the last entry shows first. The same applies to the quarter
     * and year lists.
     */
    private fun observeMonthData() {
        observe(
            viewModel.earningsAmount,
            this@EarningsPageFragment
        ) { earningAmountData ->
            monthAdapter.setItems(earningAmountData.toMutableList().asReversed())
            // Re-evaluate the empty view when the month list is the one showing.
            if (viewModel.timePeriodState.value == Granularity.MONTHLY) {
                updateMonthEmptyState()
            }
        }
    }

    /**
     * Quarter rows come from earningsCount; the empty text is re-checked only when QUARTERLY is
     * the current period.
     */
    private fun observeQuarterData() {
        observe(
            viewModel.earningsCount,
            this@EarningsPageFragment
        ) { earningCountData ->
            quarterAdapter.setItems(earningCountData.toMutableList().asReversed())
            if (viewModel.timePeriodState.value == Granularity.QUARTERLY) {
                updateQuarterEmptyState()
            }
        }
    }

    /**
     * Year rows come from earningsAverage; the empty text is re-checked only when YEARLY is the
     * current period.
     */
    private fun observeYearData() {
        observe(
            viewModel.earningsAverage,
            this@EarningsPageFragment
        ) { earningYearlyData ->
            yearAdapter.setItems(earningYearlyData.toMutableList().asReversed())
            if (viewModel.timePeriodState.value == Granularity.YEARLY) {
                updateYearEmptyState()
            }
        }
    }

    /**
     * Each period shows exactly one container and hides the other three. WEEKLY hides the
     * no-result text outright, because the totals view has no empty check. Any other granularity
     * leaves visibility unchanged.
     */
    private fun observePeriod() {
        observe(viewModel.timePeriodState, this@EarningsPageFragment) {
            periodSelector.selectPeriod(it)

            when (it) {
                Granularity.WEEKLY -> {
                    monthListRecycler.makeGone()
                    quarterListRecycler.makeGone()
                    yearListRecycler.makeGone()
                    totalContainer.makeVisible()
                    noResultText.makeGone()
                }
                Granularity.MONTHLY -> {
                    monthListRecycler.makeVisible()
                    totalContainer.makeGone()
                    yearListRecycler.makeGone()
                    quarterListRecycler.makeGone()
                    updateMonthEmptyState()
                }
                Granularity.QUARTERLY -> {
                    quarterListRecycler.makeVisible()
                    totalContainer.makeGone()
                    yearListRecycler.makeGone()
                    monthListRecycler.makeGone()
                    updateQuarterEmptyState()
                }
                Granularity.YEARLY -> {
                    yearListRecycler.makeVisible()
                    totalContainer.makeGone()
                    quarterListRecycler.makeGone()
                    monthListRecycler.makeGone()
                    updateYearEmptyState()
                }
                else -> {}
            }
        }
    }

    /**
     * The progress bar is visible while loadingComplete is true and gone otherwise. A running
     * swipe indicator is stopped on every emission, whatever its value.
     */
    private fun observeLoading() {
        observe(
            viewModel.loadingComplete,
            this@EarningsPageFragment
        ) { isLoadingComplete ->
            progressBar.setVisibleOrElse(isLoadingComplete, View.GONE)

            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Each emission opens DaysListActivity, with every dated amount turned into a parcel for the
     * intent.
     */
    private fun observeDaysNavigation() {
        observe(
            viewModel.dayIntervals,
            this@EarningsPageFragment
        ) { dates ->
            startActivity(
                DaysListActivity.createIntent(
                    requireActivity(),
                    dates.map { DatedAmountMapper.toParcel(it) }.toMutableList()
                )
            )
        }
    }

    /**
     * Messages from primaryLiveData are shown unchanged.
     */
    private fun observeMessages() {
        observe(viewModel.primaryLiveData, this@EarningsPageFragment) {
            showMessage(it)
        }
    }

    /**
     * The selector only reports the chosen period to the view model. The visible list changes only
     * when timePeriodState emits. Tapping a month row asks for that month's intervals.
     */
    private fun bindPeriodListeners() {
        periodSelector.onPeriodChanged = { period ->
            viewModel.saveTimePeriod(period)
        }
        monthAdapter.setOnItemClick {
            viewModel.loadMonthIntervals(it)
        }
    }

    /**
     * The no-result text shows only when the list is null or empty and loadingComplete is exactly
     * false. For example, a null loadingComplete (nothing emitted yet) counts as loading, so the
     * text stays gone even for an empty list.
     */
    private fun updateMonthEmptyState() {
        val hasItems = viewModel.earningsAmount.value.isNullOrEmpty().not()
        val isLoading = viewModel.loadingComplete.value != false
        noResultText.setVisibleOrElse(!hasItems && !isLoading, View.GONE)
    }

    /**
     * Same rule as the month check, applied to earningsCount.
     */
    private fun updateQuarterEmptyState() {
        val hasItems = viewModel.earningsCount.value.isNullOrEmpty().not()
        val isLoading = viewModel.loadingComplete.value != false
        noResultText.setVisibleOrElse(!hasItems && !isLoading, View.GONE)
    }

    /**
     * Same rule as the month check, applied to earningsAverage.
     */
    private fun updateYearEmptyState() {
        val hasItems = viewModel.earningsAverage.value.isNullOrEmpty().not()
        val isLoading = viewModel.loadingComplete.value != false
        noResultText.setVisibleOrElse(!hasItems && !isLoading, View.GONE)
    }

    /**
     * Returns four label and amount rows in a fixed order: today, this week, this month, this
     * year.
     */
    private fun buildTotalsList(earningTotalsData: BrivoBex): List<Pair<String, Double>> {
        return listOf(
            getString(R.string.earnings_today) to earningTotalsData.today,
            getString(R.string.earnings_this_week) to earningTotalsData.thisWeek,
            getString(R.string.earnings_this_month) to earningTotalsData.thisMonth,
            getString(R.string.earnings_this_year) to earningTotalsData.thisYear
        )
    }
}
