/*
 * Shows a revenue dashboard with daily, monthly and yearly revenue against goals, daily
 * transactions, goal duration and a yearly performance chart. onViewCreated binds views and click
 * listeners, then subscribes to the view model's streams, and only after that starts the first
 * load, so the observers are in place when data arrives. Each observer renders one section. The
 * goal summary switches between an empty state and the content. Goal create and edit requests go
 * through the view model's goalNavigation stream, which launches GoalActivity with request code
 * 1113; an OK result comes back through onActivityResult and reloads everything via onRefresh.
 */
package app.executive.page

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.PercentChange
import app.common.util.makeVisible
import app.common.util.observeWith
import app.common.util.setColorByFlag
import app.common.util.setVisibleOrElse
import app.kpi2.Revenue
import app.kpi2.UserInput.UserRole
import app.session.CurrencyManager
import com.fenvolix.app.common.ui.views.GoalView
import com.fenvolix.app.features.main.pages.common.goal.GoalActivity
import com.fenvolix.app.features.main.pages.common.goal.GoalFormViewModel
import com.fenvolix.app.features.main.pages.vendor.pages.executive.views.DailyRevenueView
import com.fenvolix.app.features.main.pages.vendor.pages.executive.views.YearRevenuePerformanceChart
import com.fenvolix.fenvolix_jasmine.R

class ExecutivePageFragment : BaseFragment2() {

    companion object {
        fun create() = ExecutivePageFragment()
    }

    /**
     * Must be assigned before onViewCreated runs, because that method, the observers and
     * refreshViewModel all read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RevenueGoalsViewModel

    /**
     * Keeps the last goal-achieved dialog so that a second one is not stacked on top while it is
     * still showing.
     */
    private var alertDialog: AlertDialog? = null
    private lateinit var refreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout

    private lateinit var goalDurationView: GoalView
    private lateinit var averageOrderValueView: GoalView
    private lateinit var dailyRevenueChart: DailyRevenueView
    private lateinit var yearRevenuePerformanceChart: YearRevenuePerformanceChart
    private lateinit var dailyTransactionsView: GoalView
    private lateinit var editGoalButton: ImageView
    private lateinit var loadingView: ProgressBar
    private lateinit var monthlyRevenueGoalView: GoalView
    private lateinit var yearRevenueGoalView: GoalView
    private lateinit var contentContainer: ConstraintLayout
    private lateinit var emptyStateContainer: LinearLayout
    private lateinit var createGoalButton: Button
    private lateinit var dailyRevenueTv: TextView
    private lateinit var goalTv: TextView

    override val layoutResId: Int get() {
        return R.layout.fragment_executive_page
    }

    /**
     * Returns a lateinit field, so the base class may only read it after bindViews has run inside
     * onViewCreated.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() {
        return refreshLayout
    }

    override val refreshViewModel: BaseViewModel2 get() {
        return viewModel
    }

    override fun prepareContentTransitions() {
        super.prepareContentTransitions()

        // The safe call skips this when the container has no LayoutTransition. Turning off
        // parent-hierarchy animation keeps transition animations inside the container instead of
        // animating its ancestors too.
        contentContainer.layoutTransition?.apply {
            setAnimateParentHierarchy(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1113 is the request code used when opening the goal screen
        if (requestCode == 1113 && resultCode == Activity.RESULT_OK) {
            // A saved goal changes every figure on the page, so the whole page reloads rather than
            // a single section.
            onRefresh()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // The base refresh runs first, then a full reload of every stream.
        viewModel.loadData()
    }

    private fun bindViews(view: View) {
        refreshLayout = view.findViewById(R.id.executivePageRefreshLayout)
        goalDurationView = view.findViewById(R.id.executivePageGoalDurationView)
        averageOrderValueView = view.findViewById(R.id.executivePageAverageOrderValueView)
        dailyRevenueChart = view.findViewById(R.id.executivePageDailyRevenueChart)
        dailyTransactionsView = view.findViewById(R.id.executivePageDailyTransactionsView)
        editGoalButton = view.findViewById(R.id.executivePageEditGoalBt)
        loadingView = view.findViewById(R.id.executiveLoadingView)
        monthlyRevenueGoalView = view.findViewById(R.id.executivePageMonthlyRevenueGoalView)
        yearRevenueGoalView = view.findViewById(R.id.executivePageYearRevenueGoalView)
        contentContainer = view.findViewById(R.id.executivePageContentContainer)
        emptyStateContainer = view.findViewById(R.id.executivePageEmptyStateContainer)
        createGoalButton = view.findViewById(R.id.executivePageCreateGoalBt)
        dailyRevenueTv = view.findViewById(R.id.executivePageDailyRevenueTv)
        goalTv = view.findViewById(R.id.executivePageGoalTv)
        yearRevenuePerformanceChart = view.findViewById(R.id.yearRevenuePerformanceChart)

    }

    private fun bindClickListeners() {
        editGoalButton.setOnClickListener { openEditGoal() }
        createGoalButton.setOnClickListener { openCreateGoal() }
    }

    private fun openCreateGoal() {
        viewModel.requestGoalScreen(GoalFormViewModel.GoalMode.CREATE)
    }

    private fun openEditGoal() {
        viewModel.requestGoalScreen(GoalFormViewModel.GoalMode.EDIT)
    }

    private fun observeErrors() {
        // The message is chosen by connectivity at the moment the error is observed. With a
        // network, the failure is reported as the service being unavailable; without one, as no
        // network connection.
        viewModel.errors().observeWith(this) {
            showError(
                if (requireActivity().isNetworkAvailable())
                    getString(R.string.error_service_unavailable)
                else
                    getString(R.string.error_no_network_connection))
        }
    }

    private fun observeLoadingStates() {
        viewModel.goalLoading().observeWith(this) {
            averageOrderValueView.setLoadingState(it)
            goalDurationView.setLoadingState(it)
            // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift
            // while goal data loads.
            editGoalButton.visibility = if (it) View.INVISIBLE else View.VISIBLE
        }

        viewModel.transactionsLoading().observeWith(this) {
            dailyTransactionsView.setLoadingState(it)
        }

        viewModel.revenueLoading().observeWith(this) {
            loadingView.setVisibleOrElse(it, View.INVISIBLE)
            // Any revenue-loading emission, whether loading starts or ends, stops the
            // swipe-refresh spinner; the page's own loadingView then shows the progress.
            if (refreshLayout.isRefreshing) refreshLayout.isRefreshing = false
            monthlyRevenueGoalView.setLoadingState(it)
            yearRevenueGoalView.setLoadingState(it)
        }
    }

    private fun observeGoalNavigation() {
        // The pair's first and second values become the first and last goal arguments, and the
        // role is always VENDOR. The request code must stay equal to the one checked in
        // onActivityResult.
        viewModel.goalNavigation().observe(viewLifecycleOwner) {
            startActivityForResult(
                GoalActivity.create(
                    requireContext(),
                    it.first,
                    UserRole.VENDOR,
                    it.second),
                1113)
        }
    }

    private fun observeGoalSummary() {
        viewModel.goalSummary().observeWith(this) {
            if (it != null) {
                // An empty state is shown when no goal is left (previous null or zero); the two
                // containers are toggled as a pair so exactly one of them is visible.
                val emptyState = (it.previous ?: 0) == 0
                emptyStateContainer.setVisibleOrElse(emptyState, View.GONE)
                contentContainer.setVisibleOrElse(!emptyState, View.GONE)
                // Example: previous = null counts as 0, so only the empty state shows and
                // rendering stops here; previous = 5 shows the content and goes on to fill both
                // views.
                if (emptyState) return@observeWith

                // A null period leaves the value text null and falls back to 0.0 for the progress.
                // The money here uses the one-argument formatter, with no currency from
                // CurrencyManager.
                averageOrderValueView.updateValues(
                    it.period?.revenue?.let { MoneyFormatter.formatMoney(it) },
                    getString(R.string.executive_page_goal, it.period?.goal?.let { MoneyFormatter.formatMoney(it) }),
                    it.period?.percentOfGoal() ?: 0.0,
                    MoneyFormatter.optionalValueIndicator(it.period?.revenue)
                )

                // The current value is shown as the duration in days, and previous is shown as the
                // amount of goal left.
                goalDurationView.updateValues(
                    getString(R.string.executive_goal_duration_days, it.current),
                    getString(R.string.executive_page_goal_left, it.previous.toString()),
                    it.percentage(),
                    PercentChange.indicatorFor(it.current)
                )
            }
        }
    }

    private fun observeRevenue() {
        viewModel.revenueSummary().observeWith(this) {
            if (it != null) {
                renderDailyRevenue(it.dailyRevenue())
                renderMonthlyRevenue(it.monthlyRevenue())
                renderYearlyRevenue(it.yearlyRevenue())
                renderYearChart(it.yearlyRevenue())
            }
        }
        // Year data can arrive before or after the revenue summary. If the summary has no value
        // yet, nothing is drawn here, and the summary observer draws the chart once it arrives.
        viewModel.yearRevenueData().observeWith(this) { viewModel.revenueSummary().value?.let { renderYearChart(it.yearlyRevenue) } }
    }

    private fun observeGoalAchieved() {
        // Only true emissions show the dialog. The dialog's default argument makes it appear only
        // while the fragment is resumed, so an emission that arrives in the background is dropped
        // here.
        viewModel.goalAchieved().observe(viewLifecycleOwner) {
            if(it)
                showGoalAchievedDialog()
        }
    }

    private fun observeDailyTransactions() {
        viewModel.dailyTransactions().observeWith(this) {
            if(it != null)
                renderDailyTransactions(it)
        }
    }

    private fun renderDailyRevenue(dailyRevenue: Revenue) {
        // Unlike the average-order view, daily revenue is formatted with the currency fetched from
        // CurrencyManager.
        dailyRevenueTv.text = MoneyFormatter.formatMoney(dailyRevenue.revenue, CurrencyManager.fetchCurrency())
        // Uniform auto-sizing exists only from API 26; older devices keep the layout's fixed text
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dailyRevenueTv.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        dailyRevenueTv.makeVisible()
        dailyRevenueTv.setColorByFlag(MoneyFormatter.valueIndicator(dailyRevenue.revenue))
        goalTv.text = getString(R.string.executive_page_goal, dailyRevenue.goal?.let { MoneyFormatter.formatMoney(it) })
        // Posting defers the update until the work already queued on the view's message queue has
        // run, such as a pending layout.
        dailyRevenueChart.post {
            dailyRevenueChart.setProgressAndRevenue(
                dailyRevenue.percentOfGoal(), dailyRevenue.revenue
            )
        }
    }

    private fun renderMonthlyRevenue(monthlyRevenue: Revenue) {
        monthlyRevenueGoalView.updateValues(
            MoneyFormatter.formatMoney(monthlyRevenue.revenue, CurrencyManager.fetchCurrency()),
            getString(R.string.executive_page_goal, monthlyRevenue.goal?.let { MoneyFormatter.formatMoney(it) }),
            monthlyRevenue.percentOfGoal(),
            MoneyFormatter.valueIndicator(monthlyRevenue.revenue)
        )
    }
    private fun renderDailyTransactions(transactionsDaily: Revenue) {
        dailyTransactionsView.updateValues(
            MoneyFormatter.formatNumber(transactionsDaily.revenue),
            getString(R.string.executive_page_goal, transactionsDaily.goal?.let { MoneyFormatter.formatMoney(it) }),
            transactionsDaily.percentOfGoal(),
            MoneyFormatter.valueIndicator(transactionsDaily.revenue)
        )
    }
    private fun renderYearChart(revenue: Revenue) {
        // Runs when revenue or the year data arrives, whichever comes last draws the chart; if year
        // data or the yearly goal is null, the chart keeps its previous content.
        val yearData = viewModel.yearRevenueData().value
        yearData?.let {
           revenue.goal?.let { it1 ->
               yearRevenuePerformanceChart.updateChart(
                   yearData,
                   it1)
           }
        }
    }
    private fun renderYearlyRevenue(yearlyRevenue: Revenue) {
        yearRevenueGoalView.updateValues(
            MoneyFormatter.formatMoney(yearlyRevenue.revenue, CurrencyManager.fetchCurrency()),
            getString(R.string.executive_page_goal, yearlyRevenue.goal?.let { MoneyFormatter.formatMoney(it) }),
            yearlyRevenue.percentOfGoal(),
            MoneyFormatter.valueIndicator(yearlyRevenue.revenue)
        )
    }

    override fun onResume() {
        super.onResume()

        // Detach and re-attach the chart within its parent
        (dailyRevenueChart.parent as ViewGroup).run {
            // addView without an index re-adds the chart as the last child of its parent. The
            // chart must be attached when onResume runs, otherwise the cast of its null parent
            // throws.
            this.removeView(dailyRevenueChart)
            this.addView(dailyRevenueChart)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        bindClickListeners()
        observeErrors()
        observeLoadingStates()
        observeDailyTransactions()
        observeGoalSummary()
        observeRevenue()
        observeGoalAchieved()
        observeGoalNavigation()

        // After recreation with saved state, no load is started here; a load then comes only from
        // a refresh or a goal result.
        if (savedInstanceState == null)
            viewModel.loadData()

        // The base class is called last, after every lateinit view and observer is set up.
        super.onViewCreated(view, savedInstanceState)
    }
    fun checkGoalAchieved() {
        // Passing true skips the resumed check, so a caller can show a pending goal-achieved
        // dialog that was skipped while the fragment was not resumed.
        if (viewModel.goalAchieved().value == true) {
            showGoalAchievedDialog(true)
        }
    }  private fun showGoalAchievedDialog(isResumed: Boolean = this.isResumed) {
        // The guard prevents duplicate dialogs. Choosing OK goes to the edit-goal flow through the
        // same navigation stream, while cancel only dismisses the dialog.
        val isDialogVisible = alertDialog?.isShowing == true
        if (!isDialogVisible && isResumed) {
            // The reference is kept so that later calls can see whether this dialog is still
            // showing.
            alertDialog = AlertDialog.Builder(requireActivity())
                .setMessage(R.string.goal_achieved_text)
                .setPositiveButton(R.string.goal_achieved_ok) { _, _ -> openEditGoal() }
                .setNegativeButton(R.string.goal_achieved_cancle, null)
                .show()

        }
    }

}
