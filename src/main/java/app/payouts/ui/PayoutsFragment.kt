/*
 * Shows payout figures for a chosen period: weekly totals with a current revenue amount, or
 * monthly, quarterly or yearly lists. onViewCreated binds the views, wires the selector and
 * month-row clicks to the view model, and subscribes to its LiveData streams. Each list observer
 * refills its adapter and rechecks the empty-state text only when its period is selected. The
 * period observer switches which container is visible. Loading, message and error streams drive
 * the progress bar, the refresh spinner and showError.
 */
package app.payouts.ui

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
import app.common.util.isNetworkAvailable
import app.common.util.applyAmountStyle
import util.formatAmount
import app.common.util.isNegative
import app.common.util.makeGone
import app.common.util.makeVisible
import app.common.util.observe
import app.common.util.setVisibleOrElse
import app.earnings.adapters.EarningIntervalAdapter
import app.earnings.adapters.PayoutAdapter
import app.earnings.adapters.QuarterEarningAdapter
import app.earnings.adapters.YearEarningAdapter
import app.kpi2.Period
import app.kpi2.PayoutMetric
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.app.features.main.pages.common.days.DaysListActivity
import com.fenvolix.fenvolix_jasmine.R

class PayoutsFragment : BaseFragment2() {

  companion object {
    fun newInstance(): PayoutsFragment {
      return PayoutsFragment()
    }
  }

  /**
   * Adapters are created with the fragment rather than the view, so they are reused when bindViews
   * attaches them to new RecyclerViews.
   */
  private val totalAdapter = PayoutAdapter()
  private val monthAdapter = EarningIntervalAdapter()
  private val quarterAdapter = QuarterEarningAdapter()
  private val yearAdapter = YearEarningAdapter()

  private lateinit var refreshLayout: SwipeRefreshLayout
  private lateinit var totalRecycler: RecyclerView
  private lateinit var monthRecycler: RecyclerView
  private lateinit var quarterRecycler: RecyclerView
  private lateinit var yearRecycler: RecyclerView
  private lateinit var animateLayout: ConstraintLayout
  private lateinit var periodSelector: TimePeriodSelectorView
  private lateinit var progressBar: ProgressBar
  private lateinit var totalContainer: NestedScrollView
  private lateinit var noResultTextView: TextView
  private lateinit var currentRevenueTextView: TextView
  /**
   * Nothing in this class assigns it, so it must be set before onViewCreated runs or the first
   * access throws UninitializedPropertyAccessException.
   */
  lateinit var viewModel: PayoutsViewModel
  override val layoutResId: Int
    get() = R.layout.fragment_affiliate_payouts_page

  /**
   * Reads the lateinit field, so it is only valid after bindViews has run.
   */
  override val swipeRefreshLayout: SwipeRefreshLayout
    get() = refreshLayout

  override val refreshViewModel: BaseViewModel2
    get() = viewModel

  /**
   * Because elvis binds tighter than ==, the condition reads as (isReady ?: true) == false, so a
   * null readiness value counts as true. Example: an empty list with isReady null gives true ==
   * false, so the text gets View.GONE; it only shows when the list is null or empty and isReady is
   * exactly false.
   */
  private fun updateMonthlyNoResult() {
    noResultTextView.setVisibleOrElse(
      (viewModel.payoutsTotalsValueLiveData.value.isNullOrEmpty() &&
          viewModel.isReadyLiveValue.value ?: true == false),
      View.GONE
    )
  }

  private fun updateYearlyNoResult() {
    noResultTextView.setVisibleOrElse(
      (viewModel.payoutsDataSecondLiveData.value.isNullOrEmpty() &&
          viewModel.isReadyLiveValue.value ?: true == false),
      View.GONE
    )
  }

  private fun updateQuarterlyNoResult() {
    noResultTextView.setVisibleOrElse(
      (viewModel.payoutsDataLiveData.value.isNullOrEmpty() &&
          viewModel.isReadyLiveValue.value ?: true == false),
      View.GONE
    )
  }

  /**
   * Period changes and month-row clicks are only forwarded here. The UI reacts when the view
   * model's LiveData changes, not in these callbacks.
   */
  private fun bindPeriodListeners() {
    periodSelector.setOnPeriodChanged { viewModel.saveTimePeriod(it) }
    monthAdapter.setClickListener { viewModel.onEarningClicked(it) }
  }

  private fun bindViews(view: View) {
    refreshLayout = view.findViewById(R.id.affiliatePayoutsRefreshLayout)
    totalRecycler = view.findViewById(R.id.affiliatePayoutsPageTotalRv)
    monthRecycler = view.findViewById(R.id.affiliatePayoutsPageMonthListRv)
    quarterRecycler = view.findViewById(R.id.affiliatePayoutsPageQuarterListRv)
    yearRecycler = view.findViewById(R.id.affiliatePayoutsPageYearListRv)
    yearRecycler = view.findViewById(R.id.affiliatePayoutsPageYearListRv)
    animateLayout = view.findViewById(R.id.affiliatePayoutsAnimateLayout)
    periodSelector = view.findViewById(R.id.affiliatePayoutsPagePeriodSelector)
    progressBar = view.findViewById(R.id.affiliatePayoutsPageProgressBar)
    totalContainer = view.findViewById(R.id.affiliatePayoutsPageTotalContainer)
    noResultTextView = view.findViewById(R.id.affiliatePayoutsPageNoResultTv)
    currentRevenueTextView = view.findViewById(R.id.affiliatePayoutsPageCurrentRevenueTv)
    // The fragment itself is the refresh listener, so a swipe ends in onRefresh.
    refreshLayout.setOnRefreshListener(this)
    refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
    totalRecycler.apply {
      adapter = totalAdapter
      layoutManager = LinearLayoutManager(requireContext())
    }

    monthRecycler.apply {
      adapter = monthAdapter
      layoutManager = LinearLayoutManager(requireContext())
    }

    quarterRecycler.apply {
      adapter = quarterAdapter
      layoutManager = LinearLayoutManager(requireContext())
    }

    yearRecycler.apply {
      adapter = yearAdapter
      layoutManager = LinearLayoutManager(requireContext())
    }

    // The safe call skips this when the layout has no LayoutTransition. Otherwise, children
    // appearing or disappearing animate inside animateLayout without animating its parents.
    animateLayout.layoutTransition?.setAnimateParentHierarchy(false)
  }

  /**
   * Always returns four rows in a fixed order: today, this week, this month, this year. Each row
   * pairs a localized label with the metric's value.
   */
  private fun createTotalsList(payoutsTotalsData: PayoutMetric): List<Pair<String, Double>> {
    return listOf(
      Pair(getString(R.string.affiliate_payouts_today), payoutsTotalsData.today()),
      Pair(getString(R.string.affiliate_payouts_this_week), payoutsTotalsData.thisWeek()),
      Pair(getString(R.string.affiliate_payouts_this_month), payoutsTotalsData.thisMonth()),
      Pair(getString(R.string.affiliate_payouts_this_year), payoutsTotalsData.thisYear())
    )
  }

  private fun observeErrors() {
    // The emitted code is not used. The message depends only on whether the network is available
    // when the error arrives.
    observe(viewModel.secondaryLiveData, this) { code ->
      showError(
        getString(
          if (requireActivity().isNetworkAvailable()) R.string.error_service_unavailable
          else R.string.error_no_network_connection
        )
      )
    }
  }

  private fun observeMonthly() {
    observe(viewModel.payoutsTotalsValueLiveData, this) {
      // asReversed is applied to a fresh mutable copy, so the adapter shows the items in reverse
      // order without touching the list held by the LiveData.
      monthAdapter.setItems(it.toMutableList().asReversed())
      // The empty-state text is shared by all periods, so only the visible period may update it.
      // observePeriod rechecks it when the period changes.
      if (viewModel.timePeriodLiveValue.value == Period.MONTHLY) {
        updateMonthlyNoResult()
      }
    }
  }

  private fun observeTotals() {
    observe(viewModel.payoutsTotalsLiveData, this) {
      totalAdapter.setItems(createTotalsList(it))
      // The amount's sign picks the style, and the view is shown only once a first totals value
      // arrives.
      currentRevenueTextView.text = formatAmount(it.amount())
      currentRevenueTextView.applyAmountStyle(it.amount().isNegative())
      currentRevenueTextView.makeVisible()
    }
  }

  private fun observeDays() {
    // Each emission opens DaysListActivity with the day amounts converted to parcels, in the same
    // order.
    observe(viewModel.dayIntervalsLiveValue, this) {
      startActivity(
        DaysListActivity.createIntent(
          requireActivity(),
          it.map { dayAmount -> DatedAmountMapper.toParcel(dayAmount) }.toMutableList()
        )
      )
    }
  }

  private fun observePeriod() {
    observe(viewModel.timePeriodLiveValue, this) {
      periodSelector.selectPeriod(it)
      // Each branch shows one container and hides the other three. WEEKLY hides the empty-state
      // text outright, while the list periods recompute it from their data. Other Period values
      // leave visibility unchanged.
      when (it) {
        Period.WEEKLY -> {
          monthRecycler.makeGone()
          quarterRecycler.makeGone()
          yearRecycler.makeGone()
          totalContainer.makeVisible()
          noResultTextView.makeGone()
        }
        Period.MONTHLY -> {
          monthRecycler.makeVisible()
          totalContainer.makeGone()
          yearRecycler.makeGone()
          quarterRecycler.makeGone()
          updateMonthlyNoResult()
        }
        Period.QUARTERLY -> {
          quarterRecycler.makeVisible()
          totalContainer.makeGone()
          yearRecycler.makeGone()
          monthRecycler.makeGone()
          updateQuarterlyNoResult()
        }
        Period.YEARLY -> {
          yearRecycler.makeVisible()
          totalContainer.makeGone()
          quarterRecycler.makeGone()
          monthRecycler.makeGone()
          updateYearlyNoResult()
        }
        else -> {}
      }
    }
  }

  private fun observeLoading() {
    observe(viewModel.isReadyLiveValue, this) {
      progressBar.setVisibleOrElse(it, View.GONE)
      // The spinner is stopped on any readiness change, whether true or false, so a swipe refresh
      // never keeps spinning after the next loading update.
      if (refreshLayout.isRefreshing) refreshLayout.isRefreshing = false
    }
  }

  private fun observeQuarterly() {
    observe(viewModel.payoutsDataLiveData, this) {
      quarterAdapter.setItems(it.toMutableList().asReversed())
      if (viewModel.timePeriodLiveValue.value == Period.QUARTERLY) {
        updateQuarterlyNoResult()
      }
    }
  }

  private fun observeYearly() {
    observe(viewModel.payoutsDataSecondLiveData, this) {
      yearAdapter.setItems(it.toMutableList().asReversed())
      if (viewModel.timePeriodLiveValue.value == Period.YEARLY) {
        updateYearlyNoResult()
      }
    }
  }

  private fun observeMessages() {
    // Messages go straight to showError, with no mapping based on network state.
    observe(viewModel.primaryLiveData, this, this::showError)
  }

  override fun onRefresh() {
    // The base handling runs first, then data is reloaded through the view model.
    super.onRefresh()
    viewModel.refresh()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Keeps this fragment instance, including its adapters, across configuration changes.
    retainInstance = true
    // Must run first because the observers and listeners below use the lateinit views.
    bindViews(view)
    bindPeriodListeners()
    observeTotals()
    observeMonthly()
    observeQuarterly()
    observeDays()
    observeYearly()
    observeLoading()
    observePeriod()
    observeMessages()
    observeErrors()
    // Both requests run after every observer is registered, so the restored period is applied
    // through observePeriod and fresh data reaches the adapters.
    viewModel.refresh()
    viewModel.loadSavedTimePeriod()
    super.onViewCreated(view, savedInstanceState)
  }

}
