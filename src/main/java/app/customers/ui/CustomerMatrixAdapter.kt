/*
 * Renders one expandable performance card per customer status, comparing each current entry with
 * the previous-period entry of the same status. Both lists are sorted by status position when
 * assigned. Binding pairs each current item with the first previous item that shares its status.
 * Each card takes its title and icon from the status, its detail rows from buildDetailRows, and
 * its headline from churn risk and its change against the previous value. Tapping a card flips the
 * customer's isActive flag, which then sets the card's expanded state on the next bind.
 */
package app.customers.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MoneyFormatter
import com.fenvolix.app.common.ui.views.ExpandablePerformanceView
import com.fenvolix.fenvolix_jasmine.R
import customer.model.Customer
import customer.model.CustomerStatus

class CustomerMatrixAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sorts the given list in place by status.position, so the caller's list is reordered too. A
     * list of zero or one item skips the sort. sortWith is stable, so entries with equal positions
     * keep their relative order.
     */
    var currentItems: MutableList<Customer> = mutableListOf()
        set(value) {
            if (value.size > 1) value.sortWith(compareBy { it.status.position })
            field = value
            notifyDataSetChanged()
        }

    /**
     * This list is sorted the same way, but lookups into it match by status, not by index. Its
     * order therefore matters only when several entries share a status, since the first one found
     * wins.
     */
    var previousItems: MutableList<Customer> = mutableListOf()
        set(value) {
            if (value.size > 1) value.sortWith(compareBy { it.status.position })
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only current items produce rows. A previous-period entry whose status is absent from the
     * current list is never shown.
     */
    override fun getItemCount(): Int = currentItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CustomerMatrixViewHolder -> {
                val customer = currentItems[position]
                // This is null when the previous period has no customer of this status. The
                // renderers then pass no previous figure and measure the change against 0.0.
                val previousCustomer = previousItems.firstOrNull { it.status == customer.status }
                holder.bind(customer, previousCustomer)
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_matrix, parent, false)
        return CustomerMatrixViewHolder(root)
    }

    inner class CustomerMatrixViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(last: Customer, previous: Customer?) {
            val itemMatrixEpv = itemView.findViewById<ExpandablePerformanceView>(R.id.itemMatrix)
            // The listener captures this bind's customer. Toggling isActive and then rebinding the
            // position lets setExpanded pick up the new value, so the model flag is the only place
            // expansion is remembered.
            itemMatrixEpv.setOnClickListener {
                last.isActive = !last.isActive
                notifyItemChanged(adapterPosition)
            }

            // Each status selects a renderer. The four renderers differ only in title string,
            // icon, and whether inverse = true is passed.
            when (last.status) {
                CustomerStatus.ACTIVE -> itemMatrixEpv.renderActive(last, previous)
                CustomerStatus.INACTIVE -> itemMatrixEpv.renderInactive(last, previous)
                CustomerStatus.LAPSED -> itemMatrixEpv.renderLapsed(last, previous)
                CustomerStatus.VIP -> itemMatrixEpv.renderVip(last, previous)
            }
        }
    }

    private fun ExpandablePerformanceView.renderActive(current: Customer, previous: Customer?) {
        val title = this.context.getString(com.fenvolix.fenvolix_jasmine.R.string.customer_matrix_active)
        this.setTitle(title)
        this.setIcon(com.fenvolix.fenvolix_jasmine.R.drawable.ic_active)
        this.setList(buildDetailRows(context, current))
        // With no previous customer, the previous text is null and the change is taken from 0.0.
        // For example, a current churn risk of 3.0 is compared with 0.0 rather than left blank.
        bind(
            last = current.churnRisk,
            lastFormatted = MoneyFormatter.formatNumber(current.churnRisk),
            previous?.churnRisk?.let { MoneyFormatter.formatNumber(it) },
            changeFormatted = MoneyFormatter.changeWithDirection(current.churnRisk, previous?.churnRisk ?: 0.0)
        )
        this.setExpanded(current.isActive)
    }

    private fun ExpandablePerformanceView.renderInactive(current: Customer, previous: Customer?) {
        val title = this.context.getString(com.fenvolix.fenvolix_jasmine.R.string.customer_matrix_inactive)
        this.setTitle(title)
        this.setIcon(com.fenvolix.fenvolix_jasmine.R.drawable.ic_inactive)
        this.setList(buildDetailRows(context, current))
        // inverse = true is passed only for the inactive and lapsed cards; the active and VIP
        // cards use the bind default.
        bind(
            last = current.churnRisk,
            lastFormatted = MoneyFormatter.formatNumber(current.churnRisk),
            previous?.churnRisk?.let { MoneyFormatter.formatNumber(it) },
            changeFormatted = MoneyFormatter.changeWithDirection(current.churnRisk, previous?.churnRisk ?: 0.0),
            inverse = true
        )
        this.setExpanded(current.isActive)
    }

    private fun ExpandablePerformanceView.renderLapsed(current: Customer, previous: Customer?) {
        val title = this.context.getString(com.fenvolix.fenvolix_jasmine.R.string.customer_matrix_lapsed)
        this.setTitle(title)
        this.setIcon(com.fenvolix.fenvolix_jasmine.R.drawable.ic_lapsed)
        this.setList(buildDetailRows(context, current))
        bind(
            last = current.churnRisk,
            lastFormatted = MoneyFormatter.formatNumber(current.churnRisk),
            previous?.churnRisk?.let { MoneyFormatter.formatNumber(it) },
            changeFormatted = MoneyFormatter.changeWithDirection(current.churnRisk, previous?.churnRisk ?: 0.0),
            inverse = true
        )
        this.setExpanded(current.isActive)
    }

    private fun ExpandablePerformanceView.renderVip(current: Customer, previous: Customer?) {
        val title = this.context.getString(com.fenvolix.fenvolix_jasmine.R.string.customer_matrix_vip)
        this.setTitle(title)
        this.setIcon(com.fenvolix.fenvolix_jasmine.R.drawable.ic_star)
        this.setList(buildDetailRows(context, current))
        bind(
            last = current.churnRisk,
            lastFormatted = MoneyFormatter.formatNumber(current.churnRisk),
            previous?.churnRisk?.let { MoneyFormatter.formatNumber(it) },
            changeFormatted = MoneyFormatter.changeWithDirection(current.churnRisk, previous?.churnRisk ?: 0.0)
        )
        this.setExpanded(current.isActive)
    }

    /**
     * Builds label/value rows in a fixed order: orderCount, age, averageOrderValue, spend. A field
     * adds a row only when it is non-null and above zero, so a customer with every field null or
     * zero yields an empty list. Inside each nested apply, this is the field value, while add
     * resolves to the outer list being built.
     */
    private fun buildDetailRows(context: Context, customer: Customer): List<Pair<String, String>> {
        val expandedList = mutableListOf<Pair<String, String>>().apply {
            customer.orderCount?.apply {
                if (this > 0) add(
                    context.getString(R.string.matrix_average_customer_lifespan) to
                            context.getString(
                                com.fenvolix.fenvolix_jasmine.R.string.customer_matrix_days, this)
                )
            }
            customer.age?.apply {
                if (this > 0) add(
                    context.getString(R.string.matrix_average_time_between_orders) to
                            context.getString(
                                com.fenvolix.fenvolix_jasmine.R.string.customer_matrix_days, this)
                )
            }
            // averageOrderValue is trimmed by formatTrimmed and inserted into the purchase string.
            // By contrast, spend below is shown as a formatted currency amount.
            customer.averageOrderValue?.apply {
                if (this > 0.0) {
                    add(
                        context.getString(R.string.matrix_average_purchase_frequency) to
                                context.getString(
                                    com.fenvolix.fenvolix_jasmine.R.string.customer_matrix_purchase,
                                    MoneyFormatter.formatTrimmed(this)
                                )
                    )
                }
            }
            customer.spend?.apply {
                if (this > 0.0) {
                    add(
                        context.getString(R.string.matrix_average_customer_lifetime_value) to
                                MoneyFormatter.formatCurrency(this)
                    )
                }
            }
        }
        return expandedList
    }
}
