/*
 * Displays a sales page that binds view-model streams for average order value, units sold, units
 * refunded or denied and top products, plus their loading flags, to on-screen views, and links a
 * period selector to the view model's VENDOR_SALES period. onViewCreated binds views first, then
 * registers every observer, then asks the view model to refresh. Pull-to-refresh calls the same
 * refresh. Each metric observer turns a current/previous pair into display text and, only when
 * both sides exist, a change figure.
 */
package app.sales

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.MoneyFormatter
import app.common.util.isNetworkAvailable
import app.common.util.observeData
import app.common.util.setGoneOrVisible
import app.dashboard.topproducts.TopProductsAdapter
import app.kpi2.PageTimePeriod
import com.fenvolix.app.common.ui.views.PerformanceView
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.fenvolix_jasmine.R

/**
 * Sales page. Shows average order value, units sold, units refunded/denied
 * and the top products list, with a selectable revenue period.
 */
class SalesPageFragment : BaseFragment2() {

    /**
     * Must be assigned by whoever creates the fragment before onViewCreated runs, since bindViews,
     * the observers and refreshViewModel all read it; an unset value throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ExecutiveDashboardViewModel

    private lateinit var salesPageRefreshLayout: SwipeRefreshLayout
    private lateinit var salesPageTopProductsRecyclerView: RecyclerView
    private lateinit var salesPageRevenuePeriodSelector: TimePeriodSelectorView
    private lateinit var salesPageAverageOrderValueView: PerformanceView
    private lateinit var salesPageUnitsSoldView: PerformanceView
    private lateinit var salesPageUnitsRefundedDeniedView: PerformanceView
    private lateinit var salesPageTopProductsProgressBar: ProgressBar
    private lateinit var salesPageTopProductsNoResultTv: TextView

    /**
     * Created once with the fragment, so it outlives any one view and keeps its last item list if
     * the view is re-created.
     */
    private val topProductsAdapter = TopProductsAdapter()

    override val layoutResId: Int get() = R.layout.fragment_sales_page

    /**
     * Valid only after bindViews has assigned the layout.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() = salesPageRefreshLayout

    override val refreshViewModel: app.common.base.BaseViewModel2 get() = viewModel

    /**
     * Runs the base handling first, then reloads the view-model data; the spinner is cleared later
     * by the average-order loading observer.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views must be bound before the observers are registered, because an observer that fires
        // at once writes into these lateinit views.
        bindViews(view)
        bindPeriodSelector()

        observeErrors()
        observeAverageOrderValue()
        observeLoading()
        observeUnitsSold()
        observeUnitsSoldLoading()
        observeUnitsRefundedDenied()
        observeUnitsRefundedLoading()
        observeTopProducts()
        observeTopProductsLoading()
        observeRevenuePeriod()

        // The initial load is triggered only after all observers are registered, so its first
        // loading and data emissions reach the views.
        viewModel.refresh()

        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindViews(view: View) {
        salesPageRefreshLayout = view.findViewById(R.id.salesPageRefreshLayout)
        salesPageTopProductsRecyclerView = view.findViewById(R.id.salesPageTopProductsRecyclerView)
        salesPageRevenuePeriodSelector = view.findViewById(R.id.salesPageRevenuePeriodSelector)
        salesPageAverageOrderValueView = view.findViewById(R.id.salesPageAverageOrderValueView)
        salesPageUnitsSoldView = view.findViewById(R.id.salesPageUnitsSoldView)
        salesPageUnitsRefundedDeniedView = view.findViewById(R.id.salesPageUnitsRefundedDeniedView)
        salesPageTopProductsProgressBar = view.findViewById(R.id.salesPageTopProductsProgressBar)
        salesPageTopProductsNoResultTv = view.findViewById(R.id.salesPageTopProductsNoResultTv)

        // The fragment itself is the refresh listener, so a swipe lands in onRefresh.
        salesPageRefreshLayout.setOnRefreshListener(this)
        salesPageRefreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))

        salesPageTopProductsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        salesPageTopProductsRecyclerView.adapter = topProductsAdapter

        // Asks the view model to load this page's period; the selector is updated only by the
        // selectedTimePeriod observer, not here.
        viewModel.loadTimePeriod(PageTimePeriod.VENDOR_SALES)
    }

    /**
     * Forwards period changes from the selector to the view model under
     * [PageTimePeriod.VENDOR_SALES].
     */
    private fun bindPeriodSelector() {
        // Each change is sent back under the same VENDOR_SALES key that bindViews loads, so
        // reading and writing use one stored period.
        salesPageRevenuePeriodSelector.onPeriodChanged = { granularity ->
            viewModel.updateTimePeriod(PageTimePeriod.VENDOR_SALES, granularity)
        }
    }

    // ------------------------------------------------------------------
    // Observers
    // ------------------------------------------------------------------

    private fun observeAverageOrderValue() {
        viewModel.salesAverageOrder.observeData(viewLifecycleOwner) { valuePair ->
            // Average order is a money value, so it gets currency formatting.
            val current = valuePair?.current
            // Either side may be null: a missing current value shows an empty string, and a
            // missing previous value passes null as the previous text.
            val previous = valuePair?.previous
            val cur = current?.value
            val prev = previous?.value

            // The change is computed only when both values exist; for current 120.0 and previous
            // 100.0, both are money-formatted and calculateChange(120.0, 100.0) is passed, while a
            // missing previous value gives null performance.
            salesPageAverageOrderValueView.bindTextValues(
                currentValue = cur,
                currentValueText = cur?.let { MoneyFormatter.format(it) } ?: "",
                previousValueText = prev?.let { MoneyFormatter.format(it) },
                performance = if (prev != null && cur != null) MoneyFormatter.calculateChange(cur, prev) else null
            )
        }
    }

    private fun observeLoading() {
        // The non-null assertion on the flag means a null loading value throws.
        viewModel.salesAverageOrderLoading.observeData(this) { isLoading ->
            salesPageAverageOrderValueView.setLoadingState(isLoading!!)
            // Only this observer stops the pull-to-refresh spinner, so a refresh ends visually
            // when the average-order loading flag emits; the other loading flags leave it alone.
            if (salesPageRefreshLayout.isRefreshing) salesPageRefreshLayout.isRefreshing = false
        }
    }

    private fun observeErrors() {
        viewModel.errorMessage.observeData(this) {
            // The message depends on connectivity at the moment the error arrives, not on the
            // error value, which is ignored.
            val isConnected = requireActivity().isNetworkAvailable()
            val message = if (isConnected) getString(R.string.error_service_unavailable) else getString(R.string.error_no_network_connection)
            showError(message)
        }
    }

    private fun observeUnitsRefundedDenied() {
        viewModel.unitsLost.observeData(viewLifecycleOwner) { valuePair ->
            val current = valuePair?.current?.value
            val previous = valuePair?.previous?.value
            // Counts are converted to Double so the same formatter helpers and change calculation
            // apply; a count of 42 becomes 42.0 before formatCount.
            val cur = current?.toDouble()
            val prev = previous?.toDouble()
            // Only this view passes isReverseColor = true; otherwise it is bound the same way as
            // units sold.
            salesPageUnitsRefundedDeniedView.bindTextValues(
                currentValue = cur,
                currentValueText = cur?.let { MoneyFormatter.formatCount(it) } ?: "",
                previousValueText = prev?.let { MoneyFormatter.formatCount(it) },
                performance = if (prev != null && cur != null) MoneyFormatter.calculateChange(cur, prev) else null,
                isReverseColor = true
            )
        }
    }

    private fun observeUnitsRefundedLoading() {
        viewModel.unitsLostLoading.observeData(this) { isLoading ->
            salesPageUnitsRefundedDeniedView.setLoadingState(isLoading!!)
        }
    }

    private fun observeUnitsSold() {
        viewModel.unitsSold.observeData(viewLifecycleOwner) { valuePair ->
            val current = valuePair?.current?.value
            val previous = valuePair?.previous?.value
            val cur = current?.toDouble()
            val prev = previous?.toDouble()
            salesPageUnitsSoldView.bindTextValues(
                currentValue = cur,
                currentValueText = cur?.let { MoneyFormatter.formatCount(it) } ?: "",
                previousValueText = prev?.let { MoneyFormatter.formatCount(it) },
                performance = if (prev != null && cur != null) MoneyFormatter.calculateChange(cur, prev) else null
            )
        }
    }

    private fun observeUnitsSoldLoading() {
        viewModel.unitsSoldLoading.observeData(this) { isLoading ->
            salesPageUnitsSoldView.setLoadingState(isLoading!!)
        }
    }

    private fun observeTopProducts() {
        // A null list leaves the adapter's earlier items in place rather than clearing them.
        viewModel.topProducts.observeData(viewLifecycleOwner) { products ->
            if (products != null) topProductsAdapter.setItems(products.toMutableList())
            // Visibility is decided from the adapter's item count after the update, so it also
            // reflects items kept from an earlier emission.
            salesPageTopProductsNoResultTv.setGoneOrVisible(topProductsAdapter.items.size > 0)
        }
    }

    /**
     * Keeps the period selector in sync with the period held by the view model.
     */
    private fun observeRevenuePeriod() {
        // Uses observe directly rather than observeData and asserts non-null, so a null period
        // throws.
        viewModel.selectedTimePeriod.observe(viewLifecycleOwner) { granularity ->
            salesPageRevenuePeriodSelector.selectPeriod(granularity!!)
        }
    }

    private fun observeTopProductsLoading() {
        // The progress bar's visibility is set from the negated loading flag.
        viewModel.topProductsLoading.observeData(this) { isLoading ->
            salesPageTopProductsProgressBar.setGoneOrVisible(!isLoading)
        }
    }

    companion object {
        /**
         * Returns a fresh instance with no arguments; the caller must still assign viewModel
         * before the view is created.
         */
        fun create(): SalesPageFragment = SalesPageFragment()
    }

}
