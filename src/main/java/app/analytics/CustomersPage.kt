/*
 * Fragment screen that shows customer analytics: headline counts and averages, a lifetime-value
 * comparison with the previous period, a lifespan bar chart, a customer matrix list and a grouping
 * list that switches between grouping by value and by purchase. onViewCreated binds views, wires
 * the controls and registers observers on the view model, then asks it to refresh everything.
 * Every later update arrives through those observers, which write into the views and adapters. The
 * period selector and the grouping toggle are the only user inputs. A period change saves the
 * period, re-slices cached grouping data and reloads period-based data, while a toggle change
 * swaps the grouping adapter and saves the choice.
 */
package app.analytics

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.buildSmallSuffixText
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.observeWith
import app.common.util.setGoneOrVisible
import app.customers.ui.AmountGroupingAdapter
import app.customers.ui.CustomerMatrixAdapter
import app.customers.ui.PurchaseGroupingAdapter
import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import com.fenvolix.app.common.ui.views.PerformancePercentageView
import com.fenvolix.app.common.ui.views.PerformanceView
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.app.features.main.pages.vendor.pages.customers.views.LifespanBarChart
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.button.MaterialButtonToggleGroup

class CustomersPage : BaseFragment2() {
    /**
     * Assigned from outside the fragment and already used inside bindViews, so it must be set
     * before onViewCreated or access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CustomerAnalyticsViewModel

    private lateinit var periodSelector: TimePeriodSelectorView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var groupingToggleGroup: MaterialButtonToggleGroup
    private lateinit var groupingNoResultText: TextView
    private lateinit var matrixNoResultText: TextView
    private lateinit var matrixProgressBar: ProgressBar

    private lateinit var averageLifespanView: PerformanceView
    private lateinit var averageTimeBetweenOrdersView: PerformanceView
    private lateinit var averagePurchaseFrequencyView: PerformanceView
    private lateinit var wholeValueText: TextView
    private lateinit var liveTimeProgress: ProgressBar
    private lateinit var activeInLastYearView: PerformanceView
    private lateinit var aiLogoProgress: ProgressBar
    private lateinit var groupingProgress: ProgressBar
    private lateinit var currentValueText: AppCompatTextView
    private lateinit var previousValueText: TextView
    private lateinit var percentageView: PerformancePercentageView
    private lateinit var lifespanChart: LifespanBarChart
    private lateinit var lifespanProgress: ProgressBar
    private lateinit var groupingRecyclerView: RecyclerView
    private lateinit var matrixRecyclerView: RecyclerView
    /**
     * These adapters live as long as the fragment instance. The grouping RecyclerView switches
     * between the first two, and their items are replaced from view-model data by
     * applyValueGrouping and applyPurchaseGrouping.
     */
    private val groupingByValueAdapter = AmountGroupingAdapter()
    private val groupingByPurchaseAdapter = PurchaseGroupingAdapter()
    private val matrixAdapter = CustomerMatrixAdapter()

    private fun setupControls() {
        // Both groupings are re-sliced from already loaded data by periodSelector.selectedPeriod
        // before the three period loads start, so the grouping list changes without waiting for
        // new results.
        periodSelector.onPeriodChanged = {
            viewModel.saveTimePeriod(PageTimePeriod.VENDOR_CUSTOMERS, it)

            applyValueGrouping()
            applyPurchaseGrouping()

            viewModel.loadLifetimeValueByPeriod(it)
            viewModel.loadAverageLifespanByPeriod(it)
            viewModel.loadPurchaseByPeriod(it)
        }

        // The listener also fires for the button being unchecked, and only the newly checked
        // button is handled. Any button id other than the two groupings throws
        // IllegalArgumentException, so a new toggle button needs a branch here and in
        // observeGroupingId.
        groupingToggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener

            val adapter: RecyclerView.Adapter<*> = when (checkedId) {
                R.id.customerGroupingByValue -> groupingByValueAdapter
                R.id.customerGroupingPurchase -> {
                    groupingByPurchaseAdapter
                }

                else -> throw IllegalArgumentException("Invalid checkedId!")
            }
            groupingRecyclerView.adapter = adapter
            viewModel.saveCustomersGrouping(checkedId)
        }
    }

    /**
     * Must run first in onViewCreated, since every other method touches these lateinit views.
     */
    private fun bindViews(view: View) {
        periodSelector = view.findViewById(R.id.customersPagePeriodSelector)
        refreshLayout = view.findViewById(R.id.customersPageRefreshLayout)
        groupingToggleGroup = view.findViewById(R.id.customerGroupingToggleGroup)
        liveTimeProgress = view.findViewById(R.id.customersPageLiveTimeProgress)
        groupingRecyclerView = view.findViewById(R.id.customersPageCustomerGroupingRecyclerView)
        aiLogoProgress = view.findViewById(R.id.customersPageLiveTimeAIlogoProgress)
        lifespanChart = view.findViewById(R.id.customersPageLifespanChart)
        groupingNoResultText = view.findViewById(R.id.customersPageCustomerGroupingNoResultTv)
        matrixNoResultText = view.findViewById(R.id.customersPageMatrixNoResultTv)
        matrixRecyclerView = view.findViewById(R.id.customersPageMatrixRecyclerView)
        activeInLastYearView =
            view.findViewById(R.id.customersPageActiveInTheLastYearView)
        averageLifespanView =
            view.findViewById(R.id.customersPageAverageCustomerLifespanView)
        averageTimeBetweenOrdersView =
            view.findViewById(R.id.customersPageCustomersAverageTimeBetweenOrdersView)
        averagePurchaseFrequencyView =
            view.findViewById(R.id.customersPageAveragePurchaseFrequencyView)
        wholeValueText = view.findViewById(R.id.customersPageWholeValueTv)
        lifespanProgress = view.findViewById(R.id.customersPageLifespanProgress)
        currentValueText = view.findViewById(R.id.customersPageCurrentValueTv)
        groupingProgress = view.findViewById(R.id.customersPageCustomerGroupingProgress)
        previousValueText = view.findViewById(R.id.customersPagePreviousValueTv)
        percentageView = view.findViewById(R.id.customersPagePercentageView)
        matrixProgressBar = view.findViewById(R.id.customersPageMatrixProgressBar)

        // The fragment itself is the refresh listener, so a swipe calls onRefresh below.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        // An empty no-data text leaves the chart blank when it has nothing to draw.
        lifespanChart.setNoDataText("")

        groupingRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        matrixRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Only the matrix list gets a fixed adapter here. The grouping list's adapter is chosen
        // later, from the stored grouping id or the toggle.
        matrixRecyclerView.adapter = matrixAdapter

        viewModel.initPeriod(PageTimePeriod.VENDOR_CUSTOMERS)

        observeGroupingId()
    }

    private fun observeActiveCustomers() {
        // The count is passed both as a raw number and as formatted text with a customers suffix.
        // A null emission leaves the last shown value in place.
        observeWith(viewModel.lifetimeValue, this) {
            if (it != null) {
                activeInLastYearView.bindSpannableValues(
                    it.count.toDouble(), requireActivity().buildSmallSuffixText(
                        MoneyFormatter.formatNumber(
                            it.count.toDouble()
                        ), requireActivity().getString(R.string.customers_customers)
                    )
                )
            }
        }
        observeWith(viewModel.loadingFlag, this) {
            activeInLastYearView.loadingState = it
        }
    }

    private fun observeLifespan() {
        observeWith(viewModel.purchaseFrequencyLoading, this) {
            averageLifespanView.loadingState = it
        }
        // Same binding pattern as the active-customers view, with a days suffix. A null value
        // keeps the previous display.
        observeWith(viewModel.lifespanData, this) {
            if (it != null) {
                averageLifespanView.bindSpannableValues(
                    it.value, requireActivity().buildSmallSuffixText(
                        MoneyFormatter.formatNumber(
                            it.value
                        ),
                        requireActivity().getString(R.string.customers_days)
                    )
                )
            }
        }
    }

    private fun observeLifespanChart() {
        // The emission is a pair of chart title and values.
        observeWith(viewModel.lifespanByPeriod, this) {
            val title = it.first
            val values = it.second
            lifespanChart.updateChart(title, values)
        }
        // While the flag is true the chart is emptied. The progress bar gets the inverse flag, the
        // same pairing every progress bar in this class uses with setGoneOrVisible.
        observeWith(viewModel.activeBuyersFlag, this) {
            if (it) {
                lifespanChart.clear()
            }
            setGoneOrVisible(lifespanProgress, !it)
        }
    }

    private fun observePurchaseFrequency() {
        observeWith(viewModel.timeBetweenOrdersLoading, this) {
            averagePurchaseFrequencyView.loadingState = it
        }
        observeWith(viewModel.purchaseFrequencyData, this) {
            if (it != null) {
                averagePurchaseFrequencyView.bindSpannableValues(
                    it.value, requireActivity().buildSmallSuffixText(
                        MoneyFormatter.formatNumber(it.value),
                        requireActivity().getString(R.string.customers_purchase)
                    )
                )
            }
        }
    }

    private fun observeTimeBetweenOrders() {
        observeWith(viewModel.timeBetweenOrdersLoading, this) {
            averageTimeBetweenOrdersView.loadingState = it
        }
        observeWith(viewModel.purchaseFrequency, this) {
            if (it != null) {
                averageTimeBetweenOrdersView.bindSpannableValues(
                    it.value,
                    requireActivity().buildSmallSuffixText(
                        MoneyFormatter.formatNumber(it.value),
                        requireActivity().getString(R.string.customers_days)
                    )
                )
            }
        }
    }

    private fun observeErrors() {
        // The message is picked when the error arrives. With a network present the service is
        // reported unavailable, and otherwise a missing connection is reported.
        observeWith(viewModel.errors, this) {
            val resId = if (requireActivity().isNetworkAvailable()) {
                R.string.error_service_unavailable
            } else R.string.error_no_network_connection
            showMessage(getString(resId))
        }
    }

    private fun observeGroupingData() {
        // The emitted value is ignored, because applyPurchaseGrouping reads the LiveData's current
        // value itself, so the same code also serves period changes.
        observeWith(viewModel.customerMatrixLiveData, this) {
            applyPurchaseGrouping()
        }
    }

    private fun observeValueGrouping() {
        observeWith(viewModel.audienceByAmount, this) {
            applyValueGrouping()
        }
        observeWith(viewModel.audienceByPurchaseLoading, this) {
            setGoneOrVisible(groupingProgress, !it)
        }
    }

    private fun observeWholeValue() {
        // The pair holds the current and previous period values, which showValues compares.
        observeWith(viewModel.lifetimeValueByPeriod, this) {
            val newCount = it.first
            val previousCount = it.second
            showValues(newCount.value, previousCount.value)
        }
        observeWith(viewModel.customerMatrix, this) {
            wholeValueText.text = MoneyFormatter.formatCurrency(it.value)
        }
    }

    private fun observeMatrix() {
        observeWith(viewModel.purchaseByPeriod, this) {
            val newItems = it.first
            val previousItems = it.second

            // toMutableList hands the adapter copies, so later changes to the emitted lists do not
            // reach it.
            matrixAdapter.currentItems = newItems.toMutableList()
            matrixAdapter.previousItems = previousItems.toMutableList()

            // true when there are items: hides the empty-state text and shows the list
            val noResult = matrixAdapter.currentItems.size > 0
            setGoneOrVisible(matrixNoResultText, noResult)
            setGoneOrVisible(matrixRecyclerView, !noResult)
        }
        observeWith(viewModel.lifetimeValueLoading, this) {
            setGoneOrVisible(matrixProgressBar, !it)
        }
    }

    private fun observeLoading() {
        observeWith(viewModel.groupingSaved, this) {
            // Any groupingSaved emission ends a running swipe refresh.
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
        observeWith(viewModel.activeBuyers, this) {
            setGoneOrVisible(liveTimeProgress, !it)
        }
        observeWith(viewModel.savedFlag, this) {
            setGoneOrVisible(aiLogoProgress, !it)
        }
    }

    private fun observePeriod() {
        // Moves the selector to each period the view model publishes.
        viewModel.periodLiveData.observe(viewLifecycleOwner) {
            periodSelector.selectPeriod(it)
        }
    }

    /**
     * Maps a stored grouping id to an adapter, where -1 falls back to grouping by value. Only the
     * purchase branch checks its toggle button. If the listener from setupControls is attached by
     * then, that check runs it as well, setting the same adapter again and saving the id. Any
     * other id throws. After registering, loadActiveBuyersCount asks the view model to publish the
     * id.
     */
    private fun observeGroupingId() {
        viewModel.activeBuyersCountLiveData.observe(viewLifecycleOwner) {
            val adapter = when (it) {
                R.id.customerGroupingPurchase -> {
                    groupingToggleGroup.check(R.id.customerGroupingPurchase)
                    groupingByPurchaseAdapter
                }

                // -1: no grouping chosen yet, fall back to grouping by value
                R.id.customerGroupingByValue, -1 -> {
                    groupingByValueAdapter
                }

                else -> throw IllegalArgumentException("Invalid groupingId!")
            }
            groupingRecyclerView.adapter = adapter
        }
        viewModel.loadActiveBuyersCount()
    }

    private fun showValues(last: Double, previous: Double) {
        // changeWithDirection returns a pair whose two parts go straight to the percentage view,
        // while both raw values are shown as currency.
        val change = MoneyFormatter.changeWithDirection(last, previous)
        currentValueText.text = MoneyFormatter.formatCurrency(last)
        previousValueText.text = MoneyFormatter.formatCurrency(previous)
        percentageView.updatePercentage(change.first, change.second)
    }

    /**
     * Slices the cached matrix data by the selected granularity and does nothing until the
     * LiveData holds a value. An unknown granularity or a null list keeps the adapter's earlier
     * items, but visibility is still recomputed from them. The empty text gets the non-empty flag
     * while the list and toggle group get its inverse, so only one side shows.
     */
    private fun applyPurchaseGrouping() {
        val replacement = viewModel.customerMatrixLiveData.value
        if (replacement != null) {
            val groupingList = when (periodSelector.selectedPeriod) {
                Granularity.DAILY -> replacement.daily
                Granularity.WEEKLY -> replacement.weekly
                Granularity.MONTHLY -> replacement.monthly
                Granularity.QUARTERLY -> replacement.quarterly
                Granularity.YEARLY -> replacement.yearly
                else -> null
            }
            if (groupingList != null) {
                groupingByPurchaseAdapter.items = groupingList.toMutableList()
            }

            val noResult = groupingByPurchaseAdapter.items.size > 0
            setGoneOrVisible(groupingNoResultText, noResult)
            setGoneOrVisible(groupingRecyclerView, !noResult)
            setGoneOrVisible(groupingToggleGroup, !noResult)
        }
    }

    /**
     * Same slicing for the by-value data. Both grouping methods set the same three views, so
     * whichever ran last decides their visibility, no matter which adapter is attached.
     */
    private fun applyValueGrouping() {
        val replacement = viewModel.audienceByAmount.value
        if (replacement != null) {
            val groupingList = when (periodSelector.selectedPeriod) {
                Granularity.DAILY -> replacement.daily
                Granularity.WEEKLY -> replacement.weekly
                Granularity.MONTHLY -> replacement.monthly
                Granularity.QUARTERLY -> replacement.quarterly
                Granularity.YEARLY -> replacement.yearly
                else -> null
            }
            if (groupingList != null) {
                groupingByValueAdapter.items = groupingList.toMutableList()
            }

            val noResult = groupingByValueAdapter.items.size > 0
            setGoneOrVisible(groupingNoResultText, noResult)
            setGoneOrVisible(groupingRecyclerView, !noResult)
            setGoneOrVisible(groupingToggleGroup, !noResult)
        }
    }

    companion object {
        /**
         * A no-argument factory, so the caller still has to assign viewModel.
         */
        fun create() = CustomersPage()
    }

    override val layoutResId: Int
        get() = R.layout.fragment_customers_page

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = refreshLayout

    /**
     * Exposes this page's view model to BaseFragment2 as its refresh view model.
     */
    override val refreshViewModel: BaseViewModel2 get() = viewModel

    /**
     * The chart is cleared first, so old bars are gone while everything reloads for the selector's
     * current period.
     */
    override fun onRefresh() {
        super.onRefresh()
        lifespanChart.clear()
        viewModel.loadAll(periodSelector.selectedPeriod)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        // Order matters here. Views are bound before controls and observers use them. refreshAll
        // runs only after every observer is registered, and the base class's onViewCreated runs
        // last.
        bindViews(view)
        setupControls()

        observeErrors()

        observeActiveCustomers()
        observeLifespan()
        observeTimeBetweenOrders()
        observePurchaseFrequency()
        observeWholeValue()

        observeLoading()

        observeLifespanChart()
        observeValueGrouping()
        observeGroupingData()

        observeMatrix()

        observePeriod()

        viewModel.refreshAll()

        super.onViewCreated(view, savedState)
    }
}
