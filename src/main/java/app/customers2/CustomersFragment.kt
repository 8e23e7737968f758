/*
 * Shows the customers page of the shop menu: a grouped customer list that switches between a
 * by-value adapter and a purchase adapter, plus a matrix list, each with its own progress bar and
 * no-result text. onViewCreated binds views, restores the stored grouping, registers observers on
 * the view model's LiveData, requests the CUSTOMERS page and only then calls the base class. Both
 * grouping lists share one RecyclerView, one no-result text and one toggle group. The attached
 * adapter follows the stored grouping id and later toggle clicks, and each click is saved back.
 * Pull-to-refresh runs the base refresh first and then the view model's.
 */
package app.customers2

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.RequestViewModel
import app.common.util.observe as observeLiveData
import app.common.util.setGoneOrVisible
import com.fenvolix.app.common.ui.views.DropDownListView
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.button.MaterialButtonToggleGroup
import shop.menu.FragmentTab
import shop.menu.SalesStatsViewModel
import shop.menu.ShopMenuFragment
import customer.adapters.CustomerByValueAdapter
import customer.adapters.CustomerMatrixAdapter
import customer.adapters.CustomerPurchaseAdapter

class CustomersFragment : ShopMenuFragment() {
    /**
     * Public and lateinit, so it must be assigned before onViewCreated, because binding, the
     * observers and the page load all read it.
     */
    lateinit var viewModel: ShopCustomersViewModel
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var dropDownList: DropDownListView

    /**
     * The request view model, the sales-stats view model and this fragment's view model are the
     * same object.
     */
    override fun getRequestViewModel(): RequestViewModel = getViewModel()
    override fun getRefreshLayout(): SwipeRefreshLayout? = refreshLayout
    override fun getViewModel(): SalesStatsViewModel = viewModel
    override fun getDropDownView(): DropDownListView = dropDownList

    private lateinit var groupingToggleGroup: MaterialButtonToggleGroup
    private lateinit var groupingRecyclerView: RecyclerView
    private lateinit var matrixRecyclerView: RecyclerView

    private lateinit var groupingProgress: ProgressBar
    private lateinit var groupingNoResultTv: TextView
    private lateinit var matrixProgressBar: ProgressBar
    private lateinit var matrixNoResultTv: TextView

    /**
     * The adapters live as long as the fragment, so swapping the adapter on groupingRecyclerView
     * keeps each list's items.
     */
    private val byValueAdapter = CustomerByValueAdapter()
    private val purchaseAdapter = CustomerPurchaseAdapter()
    private val matrixAdapter = CustomerMatrixAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        setupGroupingToggle()
        observeByValueList()
        observePurchaseList()
        observeMatrixData()

        // The load is requested only after every observer is registered, and the base
        // onViewCreated runs last.
        viewModel.loadPage(FragmentTab.CUSTOMERS)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupGroupingToggle() {
        // Fills both adapters from whatever values the lists already hold, before any toggle
        // click.
        updateByValueList()
        updatePurchaseList()
        groupingToggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            onGroupingChecked(group, checkedId, isChecked)
        }
    }

    private fun onGroupingChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean
    ) {
        // Unchecked events are ignored, so only the button being checked picks the adapter and is
        // persisted through saveCustomersGrouping.
        if (isChecked) {
            groupingRecyclerView.adapter = when (checkedId) {
                R.id.customerGroupingByValue -> byValueAdapter
                R.id.customerGroupingPurchase -> purchaseAdapter
                else -> throw IllegalArgumentException("Invalid checkedId!")
            }
            viewModel.saveCustomersGrouping(checkedId)
        }
    }


    private fun bindViews(view: View) {
        refreshLayout =
            view.findViewById(R.id.customersPageRefreshLayout)
        dropDownList = view.findViewById(R.id.dropDownList)

        groupingRecyclerView = view.findViewById(R.id.customersPageCustomerGroupingRecyclerView)
        matrixRecyclerView = view.findViewById(R.id.customersPageMatrixRecyclerView)

        groupingProgress = view.findViewById(R.id.customersPageCustomerGroupingProgress)
        groupingNoResultTv = view.findViewById(R.id.customersPageCustomerGroupingNoResultTv)
        matrixProgressBar = view.findViewById(R.id.customersPageMatrixProgressBar)
        matrixNoResultTv = view.findViewById(R.id.customersPageMatrixNoResultTv)

        refreshLayout = view.findViewById(R.id.customersPageRefreshLayout)
        groupingToggleGroup = view.findViewById(R.id.customerGroupingToggleGroup)

        // Pulls are handled by this fragment's onRefresh override.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary, null))

        groupingRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        matrixRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        matrixRecyclerView.adapter = matrixAdapter

        // Runs last, so the toggle group and RecyclerView it touches are already bound.
        observeGroupingId()
    }

    private fun observePurchaseList() {
        // firstList feeds the purchase adapter, and the observer re-reads firstList.value instead
        // of using the emitted value.
        viewModel.firstList.observeLiveData(this) {
            updatePurchaseList()
        }
    }

    private fun observeByValueList() {
        // secondList feeds the by-value adapter.
        viewModel.secondList.observeLiveData(this) {
            updateByValueList()
        }
        // pairLoading drives only the grouping progress bar.
        viewModel.pairLoading.observeLiveData(this) { isLoading ->
            groupingProgress.setGoneOrVisible(!isLoading)
        }
    }

    private fun observeMatrixData() {
        val liveData = viewModel.matrixValue
        liveData.observeLiveData(viewLifecycleOwner) { comparisonPair ->
            matrixAdapter.setFirstItems(comparisonPair.getFirst().toMutableList())
            matrixAdapter.setSecondItems(comparisonPair.getSecond().toMutableList())

            // The flag is true when the adapter holds at least one item. For example, 3 items give
            // true for the no-result text and false for the list.
            val useless = matrixAdapter.getItems().size > 0
            matrixNoResultTv.setGoneOrVisible(useless)
            matrixRecyclerView.setGoneOrVisible(!useless)
        }
        viewModel.matrixLoading.observeLiveData(this) { isLoading ->
            matrixProgressBar.setGoneOrVisible(!isLoading)
        }
    }

    private fun observeGroupingId() {
        val liveData: LiveData<Int> = viewModel.customerCount
        // Observes directly with LiveData.observe, tied to the view lifecycle.
        liveData.observe(viewLifecycleOwner) { id ->

            groupingRecyclerView.adapter =
                when (id) {
                    R.id.customerGroupingPurchase -> {
                        // Checking the button fires the toggle listener, so onGroupingChecked also
                        // runs and saves this id again.
                        groupingToggleGroup.check(R.id.customerGroupingPurchase)
                        purchaseAdapter
                    }
                    // Both -1 and the by-value id attach the by-value adapter without checking any
                    // button, and any other id throws.
                    R.id.customerGroupingByValue, -1 -> byValueAdapter
                    else -> throw IllegalArgumentException("Invalid groupingId!")
                }
        }
        // Requested after the observer is attached, so the result reaches it.
        viewModel.loadCustomerCount()
    }

    private fun updatePurchaseList() {
        val value: List<Any?>? = viewModel.firstList.value
        // A null list leaves the adapter and all views untouched.
        if (value != null) {
            purchaseAdapter.setItems(value.toMutableList())
            // Both update methods set the same shared views, so the list that updates last decides
            // their visibility, whichever adapter is attached.
            val noResult = purchaseAdapter.getItems().size > 0
            groupingNoResultTv.setGoneOrVisible(noResult)
            groupingRecyclerView.setGoneOrVisible(!noResult)
            groupingToggleGroup.setGoneOrVisible(!noResult)
        }
    }

    private fun updateByValueList() {
        val value: List<Any?>? = viewModel.secondList.value
        if (value != null) {
            byValueAdapter.setItems(value.toMutableList())
            val isNotEmpty = byValueAdapter.getItems().size > 0
            groupingNoResultTv.setGoneOrVisible(isNotEmpty)
            groupingRecyclerView.setGoneOrVisible(!isNotEmpty)
            groupingToggleGroup.setGoneOrVisible(!isNotEmpty)
        }
    }

    /**
     * The base refresh runs before the view model's refresh.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.onRefresh()
    }

    companion object {
        fun createInstance(): CustomersFragment = CustomersFragment()

        /**
         * Delegates to createInstance, so both return a new fragment with no arguments.
         */
        fun create(): CustomersFragment = createInstance()
    }

    /**
     * The customers page layout resource, read through the base class's layoutResId property.
     */
    override val layoutResId: Int get() = R.layout.fragment_shop_customers_page
}
