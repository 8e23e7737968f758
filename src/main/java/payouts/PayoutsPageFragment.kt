/*
 * Shows a payouts page whose data all comes from PayoutsViewModel through LiveData observers: four
 * fixed totals, plus month, quarter and year lists that are switched by a period selector.
 * onViewCreated binds the views, registers every observer and then asks the view model to refresh
 * and to restore the saved period. The selector only saves a granularity. The timePeriod observer
 * then decides which list or the totals container is visible and recomputes the empty-state text.
 * All three lists share one noResultText, so each list observer updates it only while its own
 * granularity is current.
 */
package payouts

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.observeWith
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.applyColor
import app.common.util.makeGone
import app.common.util.makeVisible
import app.common.util.setVisibleOrElse
import app.billing.DatedAmountMapper
import app.earnings.adapters.EarningIntervalAdapter
import app.earnings.adapters.PayoutAdapter
import app.earnings.adapters.QuarterEarningAdapter
import app.earnings.adapters.YearEarningAdapter
import app.kpi2.Granularity
import app.kpi2.PayoutMetric
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.app.features.main.pages.common.days.DaysListActivity
import com.fenvolix.fenvolix_jasmine.R
import q3.PayoutsViewModel

/**
 * Payouts page. The top [PayoutAdapter] holds the today/this week/this month/this year
 * totals; the month, quarter and year lists are switched by the period selector.
 */
class PayoutsPageFragment : BaseFragment2() {

    /**
     * Must be assigned before onViewCreated runs, because that method and refreshViewModel read
     * it; reading a lateinit field earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PayoutsViewModel

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var totalRecyclerView: RecyclerView
    private lateinit var monthListRecyclerView: RecyclerView
    private lateinit var quarterListRecyclerView: RecyclerView
    private lateinit var yearListRecyclerView: RecyclerView
    private lateinit var animateLayout: ConstraintLayout
    private lateinit var periodSelector: TimePeriodSelectorView
    private lateinit var totalContainer: NestedScrollView
    private lateinit var progressBar: ProgressBar
    private lateinit var noResultText: TextView
    private lateinit var currentRevenueText: TextView

    /**
     * The adapters are created with the fragment rather than with the view, so a retained instance
     * keeps the same adapters across view recreation and rebinds them in bindViews.
     */
    private val totalAdapter = PayoutAdapter()
    private val monthAdapter = EarningIntervalAdapter()
    private val quarterAdapter = QuarterEarningAdapter()
    private val yearAdapter = YearEarningAdapter()

    override val refreshViewModel: BaseViewModel2 get() = viewModel

    override val layoutResId: Int get() = R.layout.fragment_payouts_page

    /**
     * Valid only after bindViews has run, because this getter reads the lateinit refreshLayout.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() = refreshLayout

    /**
     * Views are bound before any observer is registered, because observer callbacks write to those
     * views; super runs last, after refreshLayout has been assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps this fragment instance, with its adapters and viewModel reference, across
        // configuration changes.
        setRetainInstance(true)
        bindViews(view)
        setupPeriodListeners()
        observeErrors()
        observeTotals()
        observeMonthList()
        observeQuarterList()
        observeDays()
        observeYearList()
        observeLoading()
        observePeriod()
        observeMessages()
        viewModel.refresh()
        viewModel.loadSavedTimePeriod()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Pull-to-refresh reloads through the view model; the spinner is stopped later by the isReady
     * observer, not here.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.refresh()
    }

    private fun bindViews(view: View) {
        refreshLayout = view.findViewById(R.id.payoutsPageRefreshLayout)
        totalRecyclerView = view.findViewById(R.id.payoutsPageTotalRv)
        monthListRecyclerView = view.findViewById(R.id.payoutsPageMonthListRv)
        quarterListRecyclerView = view.findViewById(R.id.payoutsPageQuarterListRv)
        yearListRecyclerView = view.findViewById(R.id.payoutsPageYearListRv)
        animateLayout = view.findViewById(R.id.payoutsPageAnimateLayout)
        periodSelector = view.findViewById(R.id.payoutsPagePeriodSelector)
        totalContainer = view.findViewById(R.id.payoutsPageTotalContainer)
        progressBar = view.findViewById(R.id.payoutsPageProgressBar)
        noResultText = view.findViewById(R.id.payoutsPageNoResultTv)
        currentRevenueText = view.findViewById(R.id.payoutsPageCurrentRevenueTv)

        // The swipe gesture is routed to onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))

        totalRecyclerView.adapter = totalAdapter
        totalRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        monthListRecyclerView.adapter = monthAdapter
        monthListRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        quarterListRecyclerView.adapter = quarterAdapter
        quarterListRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        yearListRecyclerView.adapter = yearAdapter
        yearListRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Layout changes inside this container don't animate the parent hierarchy
        animateLayout.layoutTransition?.setAnimateParentHierarchy(false)
    }

    private fun setupPeriodListeners() {
        // Only persists the choice; the visible list changes when timePeriod emits and
        // observePeriod handles it.
        periodSelector.setOnPeriodChanged { granularity ->
            viewModel.saveTimePeriod(granularity)
        }

        // Only month rows get a click handler; the quarter and year adapters are left without one.
        monthAdapter.setClickListener { item ->
            viewModel.selectInterval(item)
        }
    }

    private fun observeTotals() {
        viewModel.payoutsTotals.observeWith(viewLifecycleOwner) { data ->
            totalAdapter.setItems(buildTotalItems(data))
            // The text and its color are both derived from data.total, so they always describe the
            // same amount.
            currentRevenueText.text = MoneyFormatter.format(data.total)
            currentRevenueText.applyColor(MoneyFormatter.amountColor(data.total))
            makeVisible(currentRevenueText)
        }
    }

    /**
     * The list order fixes the row order in totalAdapter: today, this week, this month, this year.
     */
    private fun buildTotalItems(data: PayoutMetric): List<Pair<String, Double>> {
        return listOf(
            getString(R.string.payouts_today) to data.today,
            getString(R.string.payouts_this_week) to data.thisWeek,
            getString(R.string.payouts_this_month) to data.thisMonth,
            getString(R.string.payouts_this_year) to data.thisYear
        )
    }

    private fun observeMonthList() {
        // toMutableList copies the source and asReversed returns a reversed view of that copy, so
        // the LiveData value is never reordered; for example, [Jan, Feb, Mar] is shown as Mar,
        // Feb, Jan.
        viewModel.intervalSummary.observeWith(viewLifecycleOwner) { list ->
            // Shown in reverse order
            monthAdapter.setItems(list.toMutableList().asReversed())
            // Only update empty state if we're currently viewing this granularity
            if (viewModel.timePeriod.value == Granularity.MONTHLY) {
                updateMonthEmptyState()
            }
        }
    }

    private fun observeQuarterList() {
        viewModel.quarterIntervals.observeWith(viewLifecycleOwner) { list ->
            // Shown in reverse order
            quarterAdapter.setItems(list.toMutableList().asReversed())
            // Only update empty state if we're currently viewing this granularity
            if (viewModel.timePeriod.value == Granularity.QUARTERLY) {
                updateQuarterEmptyState()
            }
        }
    }

    private fun observeYearList() {
        viewModel.yearIntervals.observeWith(viewLifecycleOwner) { list ->
            // Shown in reverse order
            yearAdapter.setItems(list.toMutableList().asReversed())
            // Only update empty state if we're currently viewing this granularity
            if (viewModel.timePeriod.value == Granularity.YEARLY) {
                updateYearEmptyState()
            }
        }
    }

    private fun observeErrors() {
        viewModel.secondaryLiveData.observeWith(viewLifecycleOwner) {
            // Every emission shows a message and its value is ignored; the text depends on
            // connectivity at that moment: "service unavailable" when a network exists, "no
            // network connection" otherwise.
            val msg = getString(
                if (requireActivity().isNetworkAvailable()) R.string.error_service_unavailable
                else R.string.error_no_network_connection
            )
            showMessage(msg)
        }
    }

    private fun observeLoading() {
        viewModel.isReady.observeWith(viewLifecycleOwner) { ready ->
            setVisibleOrElse(progressBar, ready, View.GONE)
            // Any isReady emission ends the swipe spinner, whether the load was started by a swipe
            // or by onViewCreated.
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
    }

    private fun observePeriod() {
        viewModel.timePeriod.observeWith(viewLifecycleOwner) { granularity ->
            val target = granularity!!

            periodSelector.selectPeriod(target)

            // WEEKLY shows the totals container and hides every list. Each other handled
            // granularity shows exactly one list, hides the rest and refreshes the empty state.
            // Any other value leaves visibility unchanged apart from the selector.
            when (target) {
                Granularity.WEEKLY -> {
                    makeGone(monthListRecyclerView)
                    makeGone(quarterListRecyclerView)
                    makeGone(yearListRecyclerView)
                    makeVisible(totalContainer)
                    // The totals always hold four rows, so the weekly view never shows the
                    // empty-state text.
                    makeGone(noResultText)
                }
                Granularity.MONTHLY -> {
                    makeVisible(monthListRecyclerView)
                    makeGone(totalContainer)
                    makeGone(yearListRecyclerView)
                    makeGone(quarterListRecyclerView)
                    updateMonthEmptyState()
                }
                Granularity.QUARTERLY -> {
                    makeVisible(quarterListRecyclerView)
                    makeGone(totalContainer)
                    makeGone(yearListRecyclerView)
                    makeGone(monthListRecyclerView)
                    updateQuarterEmptyState()
                }
                Granularity.YEARLY -> {
                    makeVisible(yearListRecyclerView)
                    makeGone(totalContainer)
                    makeGone(quarterListRecyclerView)
                    makeGone(monthListRecyclerView)
                    updateYearEmptyState()
                }
                else -> {}
            }
        }
    }

    private fun updateMonthEmptyState() {
        // A null list counts as having no data. A null isReady counts as true, which hides the
        // text. Example: value [] with isReady false shows noResultText; [] with isReady true
        // hides it.
        val hasData = viewModel.intervalSummary.value?.isNotEmpty() == true
        val isReady = viewModel.isReady.value ?: true
        setVisibleOrElse(noResultText, !hasData && !isReady, View.GONE)
    }

    private fun updateQuarterEmptyState() {
        // Same rule as the month version, applied to quarterIntervals.
        val hasData = viewModel.quarterIntervals.value?.isNotEmpty() == true
        val isReady = viewModel.isReady.value ?: true
        setVisibleOrElse(noResultText, !hasData && !isReady, View.GONE)
    }

    private fun updateYearEmptyState() {
        // Same rule again, applied to yearIntervals.
        val hasData = viewModel.yearIntervals.value?.isNotEmpty() == true
        val isReady = viewModel.isReady.value ?: true
        setVisibleOrElse(noResultText, !hasData && !isReady, View.GONE)
    }

    private fun observeDays() {
        // Each emission opens DaysListActivity and passes the day items, each converted with
        // DatedAmountMapper.toParcel into a mutable list.
        viewModel.dayIntervals.observeWith(viewLifecycleOwner) { list ->
            startActivity(
                DaysListActivity.createIntent(
                    requireActivity(),
                    list.map { item -> DatedAmountMapper.toParcel(item) }.toMutableList()
                )
            )
        }
    }

    private fun observeMessages() {
        // Messages from primaryLiveData are shown as they are, unlike the fixed error strings
        // chosen in observeErrors.
        viewModel.primaryLiveData.observeWith(viewLifecycleOwner) { message -> showMessage(message) }
    }

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so everything the page shows comes from
         * viewModel.
         */
        fun newInstance() = PayoutsPageFragment()
    }
}
