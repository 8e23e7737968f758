/*
 * Shows a shop's sales page with three performance cards, a paged top-products list with a
 * show-more button and a revenue period selector, all fed by LiveData on one view model. Views are
 * bound in onViewCreated before the superclass runs, observers are attached in onActivityCreated,
 * and the first page load is asked for in onCreate. Each card observer takes a current and a
 * previous value, formats both and computes the change between them. Every data arrival ends a
 * pull-to-refresh spinner, and user input goes back through saveTimePeriod and loadNextPage.
 */
package app.sales.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.RequestViewModel
import app.common.util.changeWithDirection
import app.common.util.formatNumber
import app.common.util.formatCurrency
import app.common.util.observe as observeLiveData
import app.common.util.setGoneOrVisible
import app.kpi2.CountValue
import app.kpi2.MoneyValue
import app.kpi2.PageTimePeriod
import com.fenvolix.app.common.ui.views.DropDownListView
import com.fenvolix.app.common.ui.views.PerformanceView
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView
import com.fenvolix.fenvolix_jasmine.R
import shop.menu.FragmentTab
import shop.menu.SalesStatsViewModel
import shop.menu.ShopMenuFragment
import ui.topproducts.TopProductsAdapter

class ShopSalesFragment : ShopMenuFragment() {

    /**
     * getViewModel returns this field as a SalesStatsViewModel, so SalesViewModel must be a
     * subtype of it.
     */
    lateinit var viewModel: SalesViewModel
    private lateinit var salesPageRefreshLayout: SwipeRefreshLayout
    private lateinit var dropDownList: DropDownListView
    private lateinit var salesPageTopProductsRecyclerView: RecyclerView
    private lateinit var salesPageRevenuePeriodSelector: TimePeriodSelectorView
    private lateinit var showMoreTopProductsButton: Button
    private lateinit var salesPageUnitsRefundedDeniedView: PerformanceView
    private lateinit var salesPageAverageOrderValueView: PerformanceView
    private lateinit var salesPageUnitsSoldView: PerformanceView
    private lateinit var salesPageTopProductsNoResultTv: TextView
    private lateinit var salesPageTopProductsProgressBar: ProgressBar
    /**
     * Created once per fragment instance and attached again to the RecyclerView each time
     * bindViews runs.
     */
    private val adapter = TopProductsAdapter()

    /**
     * Hands the superclass the same instance as getViewModel.
     */
    override fun getRequestViewModel(): RequestViewModel = getViewModel()

    override fun getViewModel(): SalesStatsViewModel {
        return viewModel
    }

    override val layoutResId get() = R.layout.fragment_shop_sales_page

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return salesPageRefreshLayout
    }

    override fun getDropDownView(): DropDownListView {
        return dropDownList
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeRefundedDenied()
        observeAverageOrderLoading()
        observeAverageOrderValue()
        observeUnitsSoldLoading()
        observeUnitsSold()
        observeUnitsRefundedDeniedLoading()
        observeTopProducts()
        observeTopProductsProgress()
        observeShowMoreButton()
        observeRevenuePeriod()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for the SALES tab data as soon as the fragment is created, before any view or
        // observer exists.
        viewModel.loadPage(FragmentTab.SALES)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Runs the superclass refresh first, then has the view model reload its data.
        viewModel.onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding comes before super.onViewCreated, so if the superclass calls getRefreshLayout or
        // getDropDownView there, the lateinit fields are already set and do not throw.
        bindViews(view)
        setupClickListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupClickListeners() {
        salesPageRevenuePeriodSelector.onPeriodChanged = {
            viewModel.saveTimePeriod(PageTimePeriod.SHOP_SALES, it)
        }
        showMoreTopProductsButton.setOnClickListener {
            // The observer of pagedProducts then receives the longer list.
            viewModel.loadNextPage()
        }
    }

    private fun bindViews(view: View) {
        salesPageRefreshLayout = view.findViewById(R.id.salesPageRefreshLayout)
        dropDownList = view.findViewById(R.id.dropDownList)
        salesPageTopProductsRecyclerView = view.findViewById(R.id.salesPageTopProductsRecyclerView)
        salesPageRevenuePeriodSelector = view.findViewById(R.id.salesPageRevenuePeriodSelector)
        showMoreTopProductsButton = view.findViewById(R.id.showMoreTopProductsButton)
        // The three card fields are named crosswise: the refunded one shows the average order
        // value, the average-order one the units sold and the units-sold one the refunds.
        salesPageUnitsRefundedDeniedView = view.findViewById(R.id.salesPageAverageOrderValueView)
        salesPageAverageOrderValueView = view.findViewById(R.id.salesPageUnitsSoldView)
        salesPageTopProductsNoResultTv = view.findViewById(R.id.salesPageTopProductsNoResultTv)
        salesPageTopProductsProgressBar = view.findViewById(R.id.salesPageTopProductsProgressBar)
        salesPageUnitsSoldView = view.findViewById(R.id.salesPageUnitsRefundedDeniedView)
        salesPageRefreshLayout.setOnRefreshListener(this)
        salesPageRefreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        salesPageTopProductsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        salesPageTopProductsRecyclerView.adapter = adapter
        // Loads the stored period once the selector is bound; the selector is only updated later,
        // when observeRevenuePeriod attaches in onActivityCreated and receives the latest value.
        viewModel.loadSavedTimePeriod(PageTimePeriod.SHOP_SALES)
    }

    private fun observeShowMoreButton() {
        viewModel.hasMore.observe(viewLifecycleOwner, Observer {
            // Hides the button when there are no more pages to load.
            showMoreTopProductsButton.setGoneOrVisible(gone = !it)
        })
    }

    private fun observeTopProductsProgress() {
        viewModel.topProductsLoading.observeLiveData(this) {
            salesPageTopProductsProgressBar.setGoneOrVisible(gone = !it)
        }
    }

    private fun observeTopProducts() {
        viewModel.pagedProducts.observeLiveData(viewLifecycleOwner) {
            // Hands the adapter a new mutable copy of the whole list, not only the newly added
            // page.
            adapter.setProducts(it.toMutableList())
            // Shows or hides the empty-result text based on the list the adapter now holds.
            salesPageTopProductsNoResultTv.setGoneOrVisible(adapter.getProducts().size > 0)
            stopRefreshing()
        }
    }

    private fun observeUnitsRefundedDeniedLoading() {
        viewModel.salesLoading.observeLiveData(this) {
            salesPageUnitsRefundedDeniedView.isLoadingState = it
        }
    }

    private fun observeRefundedDenied() {
        viewModel.summary.observeLiveData(viewLifecycleOwner) {
            // Both slots must hold MoneyValue; any other type makes the cast throw
            // ClassCastException.
            val value1 = (it.value1 as MoneyValue).value
            val value2 = (it.value2 as MoneyValue).value
            // For example, a current value of 120.5 and a previous value of 100.0 give two
            // currency strings, and changeWithDirection(120.5, 100.0) gives the change shown on
            // the card.
            salesPageUnitsRefundedDeniedView.bindTextValues(
                currentValue = value1,
                currentValueText = formatCurrency(value1),
                previousValueText = formatCurrency(value2),
                performance = changeWithDirection(value1, value2)
            )
            stopRefreshing()
        }
    }

    private fun observeUnitsSold() {
        viewModel.refunds.observeLiveData(viewLifecycleOwner) {
            // Counts are converted to Double because bindTextValues and the format helpers take
            // Double values; for example, 12 and 9 become 12.0 and 9.0.
            val units1 = (it.value1 as CountValue).value
            val units2 = (it.value2 as CountValue).value
            salesPageUnitsSoldView.bindTextValues(
                currentValue = units1.toDouble(),
                currentValueText = formatNumber(units1.toDouble(), true),
                previousValueText = formatNumber(units2.toDouble(), true),
                performance = changeWithDirection(units1.toDouble(), units2.toDouble()),
                true,
                true
            )
            stopRefreshing()
        }
    }

    private fun observeUnitsSoldLoading() {
        viewModel.chartLoading.observeLiveData(this) {
            salesPageUnitsSoldView.isLoadingState = it
        }
    }

    private fun observeAverageOrderLoading() {
        viewModel.summaryLoading.observeLiveData(this) {
            salesPageAverageOrderValueView.isLoadingState = it
        }
    }

    private fun observeAverageOrderValue() {
        viewModel.salesChart.observeLiveData(viewLifecycleOwner) {
            // Like the refunds observer, this one requires CountValue in both slots, or the cast
            // throws.
            val units1 = (it.value1 as CountValue).value
            val units2 = (it.value2 as CountValue).value
            salesPageAverageOrderValueView.bindTextValues(
                currentValue = units1.toDouble(),
                currentValueText = formatNumber(units1.toDouble(), true),
                previousValueText = formatNumber(units2.toDouble(), true),
                performance = changeWithDirection(units1.toDouble(), units2.toDouble())
            )
            stopRefreshing()
        }
    }

    private fun observeRevenuePeriod() {
        viewModel.timePeriodLiveData.observe(viewLifecycleOwner) {
            // Updates the selector's shown period, both after the saved period loads and after
            // each saveTimePeriod.
            salesPageRevenuePeriodSelector.setPeriod(it)
        }
    }

    /**
     * Every data observer calls this, so whichever result arrives first ends the swipe spinner and
     * later calls do nothing.
     */
    private fun stopRefreshing() {
        if (salesPageRefreshLayout.isRefreshing) {
            salesPageRefreshLayout.isRefreshing = false
        }
    }

    companion object {
        /**
         * Each access builds a new fragment, so no instance is shared between callers.
         */
        val createInstance: ShopSalesFragment
            get() = ShopSalesFragment()

        /**
         * Returns a fresh fragment on every call through createInstance.
         */
        fun create(): ShopSalesFragment = createInstance
    }
}
