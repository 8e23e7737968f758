/*
 * Links a drop-down list of shops to a view model that a subclass supplies. Once the activity is
 * created, it observes the shop list, the loading flag and the pages. It turns shops into
 * drop-down items, sets the drop-down's loading state, and sends a hide broadcast when pages
 * change. Picking an entry selects that shop and reports its id as a page change.
 */
package shop.menu

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.map
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.RequestViewModel
import app.kpi2.ShopListResult
import app.common.base.BaseFragment
import com.fenvolix.app.common.ui.views.DropDownListView
import app.kpi2.NamedItem
import app.ui.dropdown.DropDownListItem
import app.ui.dropdown.TrendListener

abstract class ShopMenuFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    abstract fun getViewModel(): SalesStatsViewModel

    abstract fun getDropDownView(): DropDownListView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        getDropDownView().setListener(object : TrendListener {
            override fun onTrendChanged(position: Int) {
                with(getViewModel()) {
                    selectShop(position)
                    // If the current list value or the shop's id is null, selectShop still runs
                    // but onPageChanged is skipped.
                    getShopList().value?.items?.get(position)?.id?.let { onPageChanged(it) }
                }
            }
        })

        // Each emission builds a complete new item list.
        getViewModel().getShopList().map {
            mapToDropDownItems(it.items)
        }.observe(viewLifecycleOwner, { updateItems(it) })

        getViewModel().getLoading().observe(viewLifecycleOwner) {
            getDropDownView().setLoadingState(it!!)
        }

        getViewModel().getPages().observe(viewLifecycleOwner) {
            // Every pages emission sends the broadcast, whatever it contains.
            hideShopMenuItem()
        }
    }

    private fun hideShopMenuItem() {
        requireContext().sendBroadcast(Intent("INTENT_ACTION_HIDE_SHOP_MENU_ITEM"))
    }

    private fun updateItems(it: ArrayList<DropDownListItem>?) {
        getDropDownView().setItems(it!!)
    }

    private fun mapToDropDownItems(shop: List<NamedItem>): ArrayList<DropDownListItem> {
        val newItems = arrayListOf<DropDownListItem>()
        // Keeps the shop order, so shops [A, B] become items 0 and 1, matching the positions
        // onTrendChanged receives.
        shop.forEach { item -> newItems.add(DropDownListItem(item.name, item.id)) }
        return newItems
    }


    /**
     * By default onRefresh shows no spinner.
     */
    open fun getRefreshLayout(): SwipeRefreshLayout? = null

    /** The pages reload their view model's data; the spinner stops when the data arrives. */
    override fun onRefresh() {
        getRefreshLayout()?.isRefreshing = true
    }

    private val ShopListResult.items get() = value

    private fun DropDownListView.setLoadingState(loading: Boolean) {
        loadingState = loading
    }

    private fun DropDownListView.setItems(newItems: List<DropDownListItem>) {
        items = newItems
    }
}
