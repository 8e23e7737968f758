/*
 * Shows earnings on a single screen, switching between a totals panel and monthly, quarterly and
 * yearly lists according to the view model's Granularity. onViewCreated finds the views and wires
 * the period selector and month taps back into BrivoBexViewModel. It then registers LiveData
 * observers and asks the view model to load the saved period. One no-result text is shared by the
 * three lists, so its visibility is recomputed both when a list changes and when the granularity
 * changes.
 */
package brivobex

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
import app.common.util.observeWith
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.applyColor
import app.common.util.makeGone
import app.common.util.makeVisible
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

class BrivoBexPageFragment : BaseFragment2() {
    companion object {
        /**
         * Takes no arguments, because the screen reads everything it shows from viewModel.
         */
        fun newInstance(): BrivoBexPageFragment {
            return BrivoBexPageFragment()
        }
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var totalRecycler: RecyclerView
    private lateinit var monthRecycler: RecyclerView
    private lateinit var quarterRecycler: RecyclerView
    private lateinit var yearRecycler: RecyclerView
    private lateinit var animateLayout: ConstraintLayout
    private lateinit var periodSelector: TimePeriodSelectorView
    private lateinit var progressBar: ProgressBar
    private lateinit var totalContainer: NestedScrollView
    private lateinit var noResultText: TextView
    private lateinit var currentRevenueText: TextView

    /**
     * The adapters are created once per fragment instance and reattached to freshly found
     * RecyclerViews each time bindViews runs, so their items outlive a view rebuild until the next
     * emission replaces them.
     */
    private val totalAdapter = EarningDataAdapter()
    private val monthAdapter = EarningIntervalAdapter()
    private val quarterAdapter = QuarterEarningAdapter()
    private val yearAdapter = EarningYearAdapter()

    /**
     * This field is never assigned in this class, so it must be set before onViewCreated or
     * onRefresh run, or the first access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BrivoBexViewModel

    override val layoutResId: Int get() {
        return R.layout.fragment_affiliate_earnings_page
    }

    override val refreshViewModel: BaseViewModel2 get() {
        return viewModel
    }

    override val swipeRefreshLayout: SwipeRefreshLayout get() {
        return refreshLayout
    }

    /**
     * Runs when refreshLayout is pulled, since bindViews registers this fragment as its listener.
     * The base handling runs first, then every data set is requested again.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.loadAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        bindViews(view)
        bindPeriodCallbacks()

        // Views are bound before the observers because every observer writes to them. The
        // observers are registered before loadSavedTimePeriod so that whatever that load publishes
        // reaches them.
        observePeriod()
        observeMonthlyItems()
        observeQuarterlyItems()
        observeDaysNavigation()
        observeYearlyItems()
        observeRefreshing()
        observeGranularity()
        observeMessages()
        observeErrors()

        viewModel.loadSavedTimePeriod()

        // The base call comes last, after refreshLayout has been assigned, because the
        // swipeRefreshLayout getter reads that lateinit field.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindViews(view: View) {
        refreshLayout = view.findViewById(R.id.brivoBexRefreshLayout)
        totalRecycler = view.findViewById(R.id.brivoBexPageTotalRv)
        monthRecycler = view.findViewById(R.id.brivoBexPageMonthListRv)
        quarterRecycler = view.findViewById(R.id.brivoBexPageQuarterListRv)
        yearRecycler = view.findViewById(R.id.brivoBexPageYearListRv)
        animateLayout = view.findViewById(R.id.brivoBexAnimateLayout)
        periodSelector = view.findViewById(R.id.brivoBexPagePeriodSelector)
        progressBar = view.findViewById(R.id.brivoBexPageProgressBar)
        totalContainer = view.findViewById(R.id.brivoBexPageTotalContainer)
        noResultText = view.findViewById(R.id.brivoBexPageNoResultTv)
        currentRevenueText = view.findViewById(R.id.brivoBexPageCurrentRevenueTv)


        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))

        totalRecycler.adapter = totalAdapter
        totalRecycler.layoutManager = LinearLayoutManager(requireContext())

        monthRecycler.adapter = monthAdapter
        monthRecycler.layoutManager = LinearLayoutManager(requireContext())

        quarterRecycler.adapter = quarterAdapter
        quarterRecycler.layoutManager = LinearLayoutManager(requireContext())

        yearRecycler.adapter = yearAdapter
        yearRecycler.layoutManager = LinearLayoutManager(requireContext())

        // The ?. skips this when the layout has no LayoutTransition. Otherwise, visibility changes
        // inside it animate without also animating its parent containers.
        animateLayout.layoutTransition?.setAnimateParentHierarchy(false)
    }

    private fun bindPeriodCallbacks() {
        periodSelector.setOnPeriodChanged { period ->
            viewModel.selectTimePeriod(period)
        }

        // A tap on a month row hands that row's DatedAmount to selectMonth, just as the period
        // selector forwards its choice to selectTimePeriod.
        monthAdapter.setOnItemClick { datedAmount ->
            viewModel.selectMonth(datedAmount)
        }
    }

    private fun observeMessages() {
        viewModel.getMessages().observeWith(this) { message ->
            showMessage(message)
        }
    }

    private fun observeErrors() {
        // The emitted error value is ignored. The text depends only on whether the network is
        // reachable when the error arrives: service-unavailable if it is, no-connection if not.
        viewModel.getErrors().observeWith(this) {
            showMessage(
                getString(
                    if (requireActivity().isNetworkAvailable()) R.string.error_service_unavailable
                    else R.string.error_no_network_connection
                )
            )
        }
    }

    private fun observePeriod() {
        // Each emission replaces the four total rows and rewrites the current-revenue text, taking
        // both its formatting and its colour from MoneyFormatter for that amount.
        viewModel.getEarnings().observeWith(this) { p ->
            totalAdapter.setItems(toEarningRows(p))

            currentRevenueText.text = MoneyFormatter.format(p.currentRevenue)
            currentRevenueText.applyColor(
                MoneyFormatter.amountStyle(p.currentRevenue)
            )
            currentRevenueText.makeVisible()
        }
    }

    /**
     * Rows keep a fixed order of today, this week, this month and this year, each label paired
     * with its amount from BrivoBex.
     */
    private fun toEarningRows(earningTotalsData: BrivoBex): List<Pair<String, Double>> {
        return listOf(
            getString(R.string.earnings_today) to earningTotalsData.today,
            getString(R.string.earnings_this_week) to earningTotalsData.thisWeek,
            getString(R.string.earnings_this_month) to earningTotalsData.thisMonth,
            getString(R.string.earnings_this_year) to earningTotalsData.thisYear
        )
    }

    private fun observeYearlyItems() {
        // The list is copied and shown in reverse, so [a, b, c] is displayed as c, b, a. The
        // shared no-result text is re-evaluated only when yearly is the current granularity, so a
        // yearly update cannot change it while another list is showing.
        viewModel.getTotalConversions().observeWith(this) { items ->
            yearAdapter.setItems(items.toMutableList().asReversed())

            if (viewModel.getGranularity().value == Granularity.YEARLY)
                updateYearlyNoResult()
        }
    }

    private fun observeDaysNavigation() {
        // Every emission opens DaysListActivity with the intervals converted to parcels, and
        // nothing in this fragment displays them itself.
        viewModel.getDayIntervals().observeWith(this) { items ->
            startActivity(
                DaysListActivity.createIntent(
                    requireActivity(),
                    items.map { DatedAmountMapper.toParcel(it) }.toMutableList()
                )
            )
        }
    }

    private fun observeQuarterlyItems() {
        // Follows the same reverse-and-check pattern as the yearly list, for the quarterly adapter
        // and granularity.
        viewModel.getTotalOrders().observeWith(this) { items ->
            quarterAdapter.setItems(items.toMutableList().asReversed())

            if (viewModel.getGranularity().value == Granularity.QUARTERLY)
                updateQuarterlyNoResult()
        }
    }

    /**
     * Follows the same reverse-and-check pattern, for the monthly adapter and granularity.
     */
    private fun observeMonthlyItems() {
        viewModel.getTotalEarnings().observeWith(this) { items ->
            monthAdapter.setItems(items.toMutableList().asReversed())

            if (viewModel.getGranularity().value == Granularity.MONTHLY)
                updateMonthlyNoResult()
        }
    }

    private fun observeRefreshing() {
        // Each emission passes isContentReady, together with View.GONE, to the progress bar's
        // visibility helper. It also stops the pull-to-refresh spinner if that is running,
        // whatever the value.
        viewModel.getContentReady().observeWith(this) { isContentReady ->
            progressBar.setVisibleOrElse(isContentReady, View.GONE)

            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
    }

    private fun observeGranularity() {
        // The selector is synced first, so a granularity set by the view model is reflected in it
        // even when the user did not pick it.
        viewModel.getGranularity().observeWith(this) { granularity ->
            periodSelector.selectPeriod(granularity)

            // Each handled case shows one container, hides the other three, then decides the
            // no-result text for the list now visible. Any other Granularity value leaves all
            // visibilities as they were.
            when (granularity) {
                Granularity.YEARLY -> {
                    yearRecycler.makeVisible()
                    totalContainer.makeGone()
                    quarterRecycler.makeGone()
                    monthRecycler.makeGone()

                    updateYearlyNoResult()
                }

                Granularity.QUARTERLY -> {
                    quarterRecycler.makeVisible()
                    totalContainer.makeGone()
                    yearRecycler.makeGone()
                    monthRecycler.makeGone()

                    updateQuarterlyNoResult()
                }

                Granularity.MONTHLY -> {
                    monthRecycler.makeVisible()
                    totalContainer.makeGone()
                    yearRecycler.makeGone()
                    quarterRecycler.makeGone()

                    updateMonthlyNoResult()
                }

                // Weekly uses the totals panel, which has no empty state, so the no-result text is
                // hidden outright.
                Granularity.WEEKLY -> {
                    monthRecycler.makeGone()
                    quarterRecycler.makeGone()
                    yearRecycler.makeGone()
                    totalContainer.makeVisible()
                    noResultText.makeGone()
                }

                else -> Unit
            }
        }
    }

    private fun updateMonthlyNoResult() {
        // The flag is true only when the monthly list is null or empty and contentReady is false,
        // with a null contentReady counting as true. So [] with contentReady false gives true, []
        // with contentReady null gives false, and a non-empty list always gives false.
        noResultText.setVisibleOrElse(
            (viewModel.getTotalEarnings().value?.isEmpty() ?: true) && !(viewModel.getContentReady().value
                ?: true),
            View.GONE
        )
    }

    private fun updateQuarterlyNoResult() {
        // Applies the same rule as the monthly check to the getTotalOrders list that feeds the
        // quarterly adapter.
        noResultText.setVisibleOrElse(
            (viewModel.getTotalOrders().value?.isEmpty() ?: true) && !(viewModel.getContentReady().value
                ?: true),
            View.GONE
        )
    }

    private fun updateYearlyNoResult() {
        // Applies the same rule to getTotalConversions, the list behind the yearly adapter.
        noResultText.setVisibleOrElse(
            (viewModel.getTotalConversions().value?.isEmpty() ?: true) && !(viewModel.getContentReady().value
                ?: true),
            View.GONE
        )
    }

}
