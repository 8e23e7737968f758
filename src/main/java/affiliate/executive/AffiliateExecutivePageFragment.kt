/*
 * Shows an affiliate's goal and revenue dashboard: goal duration, clicks against a goal, daily,
 * monthly and yearly revenue against their goals, and a year revenue chart. onViewCreated binds
 * the views, attaches an observer to each of the view model's LiveData streams and then asks the
 * view model to load, so every later screen update arrives through those observers. The create and
 * edit goal buttons only set a mode on the view model, and its modeState stream opens
 * GoalActivity. An OK result from that screen reloads everything through onRefresh. A single
 * goal-achieved dialog is kept in goalAchievedDialog, so overlapping triggers never stack dialogs.
 */
package affiliate.executive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.observeWith
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.PercentChange
import app.common.util.makeVisible
import app.common.util.setColorByFlag
import app.common.util.setVisibleOrElse
import app.kpi2.Revenue
import app.kpi2.UserInput.UserRole

import com.fenvolix.app.common.ui.views.GoalView
import com.fenvolix.app.features.main.pages.common.goal.GoalActivity
import com.fenvolix.app.features.main.pages.common.goal.GoalFormViewModel
import com.fenvolix.app.features.main.pages.vendor.pages.executive.views.DailyRevenueView
import com.fenvolix.app.features.main.pages.vendor.pages.executive.views.YearRevenuePerformanceChart
import com.fenvolix.fenvolix_jasmine.R

class AffiliateExecutivePageFragment : BaseFragment2() {

    /**
     * Never assigned in this class, so whoever creates the fragment must set it before
     * onViewCreated, where the first observer reads it.
     */
    lateinit var viewModel: AffiliateExecutiveViewModel

    private lateinit var affiliateExecutiveRefreshLayout: SwipeRefreshLayout
    private lateinit var affiliateExecutivePageContentContainer: ConstraintLayout
    private lateinit var affiliateExecutivePageEditGoalBt: ImageView
    private lateinit var affiliateExecutivePageCreateGoalBt: Button
    private lateinit var yearRevenuePerformanceChart: YearRevenuePerformanceChart
    private lateinit var affiliateExecutivePageEmptyStateContainer: LinearLayout
    private lateinit var affiliateExecutivePageGoalDurationView: GoalView
    private lateinit var affiliateExecutivePageClicksGoalView: GoalView
    private lateinit var affiliateExecutivePageYearRevenueGoalView: GoalView
    private lateinit var affiliateExecutivePageMonthlyRevenueGoalView: GoalView
    private lateinit var affiliateExecutivePageDailyRevenueTv: TextView
    private lateinit var affiliateExecutivePageGoalTv: TextView
    private lateinit var affiliateExecutivePageDailyRevenueChart: DailyRevenueView
    private lateinit var affiliateExecutiveLoadingView: ProgressBar

    /**
     * Holds the last dialog built, so that a new one is skipped while it is still showing.
     */
    private var goalAchievedDialog: AlertDialog? = null

    /**
     * Every view field is lateinit, so this must run before any observer or listener touches them.
     */
    private fun bindViews(parent: View) {
        affiliateExecutiveRefreshLayout =
            parent.findViewById(R.id.affiliateExecutiveRefreshLayout)
        affiliateExecutivePageContentContainer =
            parent.findViewById(R.id.affiliateExecutivePageContentContainer)
        affiliateExecutivePageEditGoalBt =
            parent.findViewById(R.id.affiliateExecutivePageEditGoalBt)
        affiliateExecutivePageCreateGoalBt =
            parent.findViewById(R.id.affiliateExecutivePageCreateGoalBt)
        yearRevenuePerformanceChart = parent.findViewById(R.id.yearRevenuePerformanceChart)
        affiliateExecutivePageEmptyStateContainer =
            parent.findViewById(R.id.affiliateExecutivePageEmptyStateContainer)
        affiliateExecutivePageGoalDurationView =
            parent.findViewById(R.id.affiliateExecutivePageGoalDurationView)
        affiliateExecutivePageClicksGoalView =
            parent.findViewById(R.id.affiliateExecutivePageClicksGoalView)
        affiliateExecutivePageYearRevenueGoalView =
            parent.findViewById(R.id.affiliateExecutivePageYearRevenueGoalView)
        affiliateExecutivePageMonthlyRevenueGoalView =
            parent.findViewById(R.id.affiliateExecutivePageMonthlyRevenueGoalView)
        affiliateExecutivePageDailyRevenueTv =
            parent.findViewById(R.id.affiliateExecutivePageDailyRevenueTv)
        affiliateExecutivePageGoalTv =
            parent.findViewById(R.id.affiliateExecutivePageGoalTv)
        affiliateExecutivePageDailyRevenueChart =
            parent.findViewById(R.id.affiliateExecutivePageDailyRevenueChart)
        affiliateExecutiveLoadingView = parent.findViewById(R.id.affiliateExecutiveLoadingView)
        // The fragment itself handles pull-to-refresh through its onRefresh override.
        affiliateExecutiveRefreshLayout.setOnRefreshListener(this)
        affiliateExecutiveRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
        // The container may have no LayoutTransition, in which case the call is skipped. Otherwise
        // its show and hide animations stay on the container and do not animate the parent views.
        affiliateExecutivePageContentContainer.layoutTransition?.setAnimateParentHierarchy(false)
    }

    private fun bindButtonListeners() {
        affiliateExecutivePageEditGoalBt.setOnClickListener { launchEditGoal() }
        affiliateExecutivePageCreateGoalBt.setOnClickListener { launchCreateGoal() }
    }

    private fun observeEmptyState() {
        viewModel.goals.observeWith(this) {
            // The empty state is chosen from previous alone. With no goal (previous null or 0) the
            // content is hidden and the empty container is shown; any other value shows the content.
            val isEmpty = it.previous == null || it.previous == 0
            affiliateExecutivePageEmptyStateContainer.setVisibleOrElse(isEmpty, View.GONE)
            affiliateExecutivePageContentContainer.setVisibleOrElse(!isEmpty, View.GONE)
            // Nothing else is filled in for an empty goal, so the duration view keeps its old
            // values while hidden.
            if (isEmpty) return@observeWith
            // Example: previous = 12 and current = 3 give a left text built from 3 and a right
            // text built from "12", with percentage as the progress value.
            affiliateExecutivePageGoalDurationView.updateValues(
                leftValue = getString(
                    R.string.executive_goal_duration_days,
                    it.current
                ),
                rightValue = getString(
                    R.string.executive_page_goal_left,
                    it.previous.toString()
                ),
                goal = it.percentage,
                mainContainerColor = PercentChange.isNullOrZero(it.current)
            )
        }
    }

    private fun observeClicksGoal() {
        viewModel.clicks.observeWith(this) {
            // Unlike the other texts, the right value goes through context?, so it is null rather
            // than a crash when the fragment is detached.
            affiliateExecutivePageClicksGoalView.updateValues(
                leftValue = MoneyFormatter.formatNumber(it.amount),
                rightValue = context?.getString(
                    R.string.executive_page_goal,
                    MoneyFormatter.formatNumber(it.goal.amount())
                ),
                goal = it.percentage,
                mainContainerColor = MoneyFormatter.isPositive(it.amount)
            )
        }
    }

    private fun observeErrors() {
        viewModel.observeError().observeWith(this) {
            // Connectivity is checked when the error arrives: an offline device gets the
            // no-network message, and any other error gets the service-unavailable one.
            if (requireActivity().isNetworkAvailable()) {
                showMessage(getString(R.string.error_service_unavailable))
            } else {
                showMessage(getString(R.string.error_no_network_connection))
            }
        }
    }

    private fun observeLoadingState() {
        viewModel.goalsLoading.observeWith(this) {
            affiliateExecutivePageGoalDurationView.setLoadingState(it)
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // while goals load.
            affiliateExecutivePageEditGoalBt.visibility = if (it) View.INVISIBLE else View.VISIBLE
        }
        viewModel.clicksLoading.observeWith(this) {
            affiliateExecutivePageClicksGoalView.setLoadingState(it)
        }
        viewModel.yearlyRevenueLoading.observeWith(this) {
            affiliateExecutiveLoadingView.setVisibleOrElse(it, View.INVISIBLE)
            // Any emission of this flag, true or false, stops the swipe spinner, so the progress
            // bar becomes the only loading indicator.
            if (affiliateExecutiveRefreshLayout.isRefreshing) affiliateExecutiveRefreshLayout.isRefreshing = false
            affiliateExecutivePageMonthlyRevenueGoalView.setLoadingState(it)
            affiliateExecutivePageYearRevenueGoalView.setLoadingState(it)
        }
    }

    override val layoutResId: Int get() {
        return R.layout.fragment_affiliate_executive_page
    }

    /**
     * Views are bound before the observers need them, and the observers are attached before load()
     * so that its results reach them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        bindButtonListeners()
        observeEmptyState()
        observeClicksGoal()
        observeErrors()
        observeLoadingState()
        observeRevenue()
        observeYearRevenueChart()
        observeGoalAchieved()
        observeGoalActivityRequests()
        // Data is loaded on a fresh start and whenever the view model holds no goals yet (the pager
        // rebuilds the page with saved state and a new view model); otherwise the view model's
        // LiveData values are replayed to the new observers instead of being fetched again.
        if (savedInstanceState == null || viewModel.goals.value == null) viewModel.load()
        // The base class's onViewCreated runs only after all of this setup.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun observeRevenue() {
        // Each revenue update redraws all three periods and the chart, so no period can show data
        // from a different load.
        viewModel.revenueInfo.observeWith(this) {
            updateDailyRevenue(it.dailyRevenue)
            updateMonthlyRevenue(it.monthlyRevenue)
            updateYearlyRevenue(it.yearlyRevenue)
            updateYearRevenueChart(it.yearlyRevenue)
        }
    }

    /** The year's series may come after the revenue info: it is then drawn against the yearly goal already shown. */
    private fun observeYearRevenueChart() {
        viewModel.yearlyRevenue.observeWith(this) {
            viewModel.revenueInfo.value?.let { info -> updateYearRevenueChart(info.yearlyRevenue) }
        }
    }

    private fun updateDailyRevenue(dailyRevenue: Revenue) {
        affiliateExecutivePageDailyRevenueTv.text = MoneyFormatter.formatCurrency(dailyRevenue.revenue)
        // The flag is set when daily revenue is zero or negative.
        affiliateExecutivePageDailyRevenueTv.setColorByFlag(
            !MoneyFormatter.isPositive(dailyRevenue.revenue)
        )
        affiliateExecutivePageDailyRevenueTv.makeVisible()
        // A null daily goal is passed to the string as a null argument rather than being skipped.
        affiliateExecutivePageGoalTv.text = getString(
            R.string.executive_page_goal,
            dailyRevenue.goal?.let { MoneyFormatter.formatCurrency(it) }
        )
        // Deferred with post so the chart is given its progress from the view's message queue,
        // after pending layout, rather than during this observer call.
        affiliateExecutivePageDailyRevenueChart.post {
            affiliateExecutivePageDailyRevenueChart.setProgress(
                percentage = dailyRevenue.percentOfGoal(),
                dataPoint = dailyRevenue.revenue
            )
        }
    }

    private fun updateMonthlyRevenue(monthlyRevenue: Revenue) {
        affiliateExecutivePageMonthlyRevenueGoalView.updateValues(
            leftValue = MoneyFormatter.formatCurrency(monthlyRevenue.revenue),
            rightValue = getString(
                R.string.executive_page_goal,
                monthlyRevenue.goal?.let { MoneyFormatter.formatCurrency(it) }
            ),
            goal = monthlyRevenue.percentOfGoal(),
            mainContainerColor = MoneyFormatter.isPositive(monthlyRevenue.revenue)
        )
    }

    private fun updateYearlyRevenue(yearlyRevenue: Revenue) {
        affiliateExecutivePageYearRevenueGoalView.updateValues(
            leftValue = MoneyFormatter.formatCurrency(yearlyRevenue.revenue),
            rightValue = getString(
                R.string.executive_page_goal,
                yearlyRevenue.goal?.let { MoneyFormatter.formatCurrency(it) }
            ),
            goal = yearlyRevenue.percentOfGoal(),
            mainContainerColor = MoneyFormatter.isPositive(yearlyRevenue.revenue)
        )
        // Example: a goal of 50000.0 and revenue of 52000.0 trigger the dialog, while a goal of
        // 0.0 never does, even with zero revenue.
        yearlyRevenue.goal?.let {
            if (yearlyRevenue.revenue >= it && it != 0.0) {
                // Passes the fragment's current resumed state, so an update that arrives while
                // paused shows no dialog.
                showGoalAchievedDialog(isResumed)
            }
        }
    }

    /**
     * Both the series and the goal are needed: the method returns early if the series has not
     * arrived, and skips the chart if the goal is null.
     */
    private fun updateYearRevenueChart(revenue: Revenue) {
        val chartData = viewModel.yearlyRevenue.value ?: return
        revenue.goal?.let { yearRevenuePerformanceChart.updateChart(chartData, it.toDouble()) }
    }

    /**
     * Exposed to BaseFragment2 together with refreshViewModel below.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() = affiliateExecutiveRefreshLayout

    override val refreshViewModel: BaseViewModel2 get() = viewModel

    private fun observeGoalActivityRequests() {
        // Each emission pairs a mode (first) with the goal to edit (second). The fixed request
        // code is the one onActivityResult checks.
        viewModel.modeState.observe(viewLifecycleOwner) {
            startActivityForResult(
                GoalActivity.createIntent(
                    context = requireContext(),
                    mode = it.first,
                    source = UserRole.AFFILIATE,
                    goal = it.second
                ),
                1113
            )
        }
    }

    /**
     * Only an OK result from the goal screen reloads; a cancelled or unrelated result leaves the
     * data as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1113
            && resultCode == Activity.RESULT_OK
        ) {
            onRefresh()
        }
    }

    override fun onRefresh() {
        // Runs the base refresh handling before reloading the view model.
        super.onRefresh()
        viewModel.load()
    }

    /**
     * Goes through the view model instead of starting the activity directly; the modeState
     * observer opens the screen.
     */
    private fun launchCreateGoal() {
        viewModel.setMode(GoalFormViewModel.GoalMode.CREATE)
    }

    /**
     * Also used by the positive button of the goal-achieved dialog.
     */
    private fun launchEditGoal() {
        viewModel.setMode(GoalFormViewModel.GoalMode.EDIT)
    }

    /**
     * The dialog is shown only when the combined stream emits true and the fragment is resumed.
     */
    private fun observeGoalAchieved() {
        viewModel
            .createCombined()
            .observe(
                viewLifecycleOwner,
                Observer { dialogShown ->
                    if (dialogShown) showGoalAchievedDialog(isResumed)
                }
            )
    }

    /**
     * Public entry that treats the fragment as resumed, so the caller must only call it while the
     * page is visible. A null or false combined value does nothing.
     */
    fun showGoalAchievedIfNeeded() {
        if (viewModel.combined.value == true)
            showGoalAchievedDialog(true)
    }

    /**
     * The parameter shadows Fragment.isResumed, so callers decide whether the page counts as
     * resumed.
     */
    private fun showGoalAchievedDialog(isResumed: Boolean) {
        val shown = goalAchievedDialog?.isShowing == true
        if (!shown && isResumed)
            // Built on the activity's context. The positive button opens goal editing, and the
            // negative button, with no listener, only closes the dialog.
            goalAchievedDialog = AlertDialog
                .Builder(requireActivity())
                .setMessage(R.string.goal_achieved_text)
                .setPositiveButton(R.string.goal_achieved_ok) { _, _ -> launchEditGoal() }
                .setNegativeButton(R.string.goal_achieved_cancle, null)
                .show()
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so viewModel must still be assigned by the
         * caller before its view is created.
         */
        fun newInstance(): AffiliateExecutivePageFragment {
            return AffiliateExecutivePageFragment()
        }
    }
}
