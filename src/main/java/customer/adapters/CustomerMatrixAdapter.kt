/*
 * Renders one expandable performance row per customer segment and pairs each Customer in items
 * with the compareItems entry of the same status. Both list setters sort the given list in place
 * by status.position and then redraw everything. Binding chooses a helper by status. The helper
 * sets the title, icon, stats list, churn-risk figures and expanded state. Clicking a row flips
 * isActive on its Customer and rebinds only that row, so the open or closed state is stored in the
 * model objects themselves.
 */
package customer.adapters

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
     * Orders customers by ascending status.position, which fixes the row order of the matrix.
     */
    class MatrixPositionComparator : Comparator<Customer> {
        override fun compare(o1: Customer, o2: Customer): Int {
            return compareValuesBy(o1, o2) { it.status.position }
        }
    }

    var items = mutableListOf<Customer>()
        set(value) {
            // sortWith reorders the list object passed in, so the caller's list is sorted too.
            // Lists with zero or one entry are stored without sorting.
            if (value.size > 1) {
                value.sortWith(MatrixPositionComparator())
            }
            field = value
            notifyDataSetChanged()
        }
    var compareItems = mutableListOf<Customer>()
        set(value) {
            if (value.size > 1) {
                // Sorting compareItems is not needed for matching, because onBindViewHolder looks
                // entries up by status, not by position.
                value.sortWith(MatrixPositionComparatorAlt())
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * Uses the same key and order as MatrixPositionComparator.
     */
    class MatrixPositionComparatorAlt : Comparator<Customer> {
        override fun compare(o1: Customer, o2: Customer): Int {
            return compareValuesBy(o1, o2) { it.status.position }
        }
    }

    /**
     * Only items decides the row count. compareItems entries whose status is not in items are
     * never shown.
     */
    override fun getItemCount(): Int = items.size

/**
 * Each label/value pair is added only when its field is above zero, and the pairs keep a fixed
 * order. For example, with orderCount 0 and age 12, the first entry is
 * matrix_average_time_between_orders with 12 formatted by customer_matrix_days. When every field
 * is zero or less, the list is empty.
 */
private fun buildStats(context: Context, customerAudienceByMatrix: Customer): MutableList<Pair<String, String>> {
    val items = mutableListOf<Pair<String, String>>()
    if (customerAudienceByMatrix.orderCount > 0) {
        items.add(context.getString(R.string.matrix_average_customer_lifespan) to context.getString(R.string.customer_matrix_days, customerAudienceByMatrix.orderCount))
    }
    if (customerAudienceByMatrix.age > 0) {
        items.add(context.getString(R.string.matrix_average_time_between_orders) to context.getString(R.string.customer_matrix_days, customerAudienceByMatrix.age))
    }
    if (customerAudienceByMatrix.averageOrderValue > 0) {
        items.add(context.getString(R.string.matrix_average_purchase_frequency) to context.getString(R.string.customer_matrix_purchase, MoneyFormatter.formatTrimmed(customerAudienceByMatrix.averageOrderValue)))
    }
    if (customerAudienceByMatrix.spend > 0) {
        items.add(context.getString(R.string.matrix_average_customer_lifetime_value) to MoneyFormatter.formatCurrency(customerAudienceByMatrix.spend))
    }

    return items
}

    private fun bindActive(
        itemMatrix: ExpandablePerformanceView,
        customerAudienceByMatrix: Customer,
        compareCustomerAudience: Customer?
    ) {
        itemMatrix.title = itemMatrix.context.getString(R.string.customer_matrix_active)
        itemMatrix.setIcon(R.drawable.ic_active)
        itemMatrix.setList(buildStats(itemMatrix.context, customerAudienceByMatrix))
        // With no compare customer, the third argument is null and the change is measured against
        // 0.0 instead of a compared churn risk.
        itemMatrix.bindValues(
            customerAudienceByMatrix.churnRisk,
            MoneyFormatter.formatNumber(customerAudienceByMatrix.churnRisk),
            compareCustomerAudience?.let { MoneyFormatter.formatNumber(it.churnRisk) },
            MoneyFormatter.changeWithDirection(customerAudienceByMatrix.churnRisk, compareCustomerAudience?.churnRisk ?: 0.0)
        )
        // Expansion follows isActive, which the click listener in MatrixViewHolder toggles.
        itemMatrix.isExpanded = customerAudienceByMatrix.isActive
    }

    /**
     * Same as bindActive except for its string, its icon and the trailing true passed to
     * bindValues.
     */
    private fun bindInactive(
        itemMatrix: ExpandablePerformanceView,
        customerAudienceByMatrix: Customer,
        compareCustomerAudience: Customer?
    ) {
        itemMatrix.title = itemMatrix.context.getString(R.string.customer_matrix_inactive)
        itemMatrix.setIcon(R.drawable.ic_inactive)
        itemMatrix.setList(buildStats(itemMatrix.context, customerAudienceByMatrix))
        itemMatrix.bindValues(
            customerAudienceByMatrix.churnRisk,
            MoneyFormatter.formatNumber(customerAudienceByMatrix.churnRisk),
            compareCustomerAudience?.let { MoneyFormatter.formatNumber(it.churnRisk) },
            MoneyFormatter.changeWithDirection(customerAudienceByMatrix.churnRisk, compareCustomerAudience?.churnRisk ?: 0.0),
            true
        )
        itemMatrix.isExpanded = customerAudienceByMatrix.isActive
    }



    /**
     * Matches bindInactive, including the trailing true, but with the lapsed title and icon.
     */
    private fun bindLapsed(
        itemMatrix: ExpandablePerformanceView,
        customerAudienceByMatrix: Customer,
        compareCustomerAudience: Customer?
    ) {
        itemMatrix.title = itemMatrix.context.getString(R.string.customer_matrix_lapsed)
        itemMatrix.setIcon(R.drawable.ic_lapsed)
        itemMatrix.setList(buildStats(itemMatrix.context, customerAudienceByMatrix))
        itemMatrix.bindValues(
            customerAudienceByMatrix.churnRisk,
            MoneyFormatter.formatNumber(customerAudienceByMatrix.churnRisk),
            compareCustomerAudience?.let { MoneyFormatter.formatNumber(it.churnRisk) },
            MoneyFormatter.changeWithDirection(customerAudienceByMatrix.churnRisk, compareCustomerAudience?.churnRisk ?: 0.0),
            true
        )
        itemMatrix.isExpanded = customerAudienceByMatrix.isActive
    }

    /**
     * Same as bindActive except for its string and icon; it passes no trailing flag to bindValues.
     */
    private fun bindVip(
        itemMatrix: ExpandablePerformanceView,
        customerAudienceByMatrix: Customer,
        compareCustomerAudience: Customer?
    ) {
        itemMatrix.title = itemMatrix.context.getString(R.string.customer_matrix_vip)
        itemMatrix.setIcon(R.drawable.ic_star)
        itemMatrix.setList(buildStats(itemMatrix.context, customerAudienceByMatrix))
        itemMatrix.bindValues(
            customerAudienceByMatrix.churnRisk,
            MoneyFormatter.formatNumber(customerAudienceByMatrix.churnRisk),
            compareCustomerAudience?.let { MoneyFormatter.formatNumber(it.churnRisk) },
            MoneyFormatter.changeWithDirection(customerAudienceByMatrix.churnRisk, compareCustomerAudience?.churnRisk ?: 0.0)
        )
        itemMatrix.isExpanded = customerAudienceByMatrix.isActive
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // find returns the first compare entry with the same status, or null, which the bind
        // helpers handle as having nothing to compare.
        when (holder) {
            is MatrixViewHolder -> holder.bind(items[position], compareItems.find { it.status == items[position].status })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_customer_matrix,
            parent,
            false
        )
        return MatrixViewHolder(itemView)
    }

    inner class MatrixViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(customerAudienceByMatrix: Customer, compareCustomerAudience: Customer?) {
            val itemMatrix = rootView.findViewById<ExpandablePerformanceView>(R.id.itemMatrix)
            // Each bind replaces the previous listener, so a recycled view always toggles the
            // Customer it currently shows.
            itemMatrix.setOnClickListener {
                customerAudienceByMatrix.isActive = !customerAudienceByMatrix.isActive
                // adapterPosition is read when the click happens, so the row that is refreshed is
                // the holder's current one.
                notifyItemChanged(adapterPosition)
            }

            // A status with no branch here is not bound, and the view keeps whatever it showed
            // before.
            when (customerAudienceByMatrix.status) {
                CustomerStatus.ACTIVE -> bindActive(itemMatrix, customerAudienceByMatrix, compareCustomerAudience)
                CustomerStatus.LAPSED -> bindLapsed(itemMatrix, customerAudienceByMatrix, compareCustomerAudience)
                CustomerStatus.VIP -> bindVip(itemMatrix, customerAudienceByMatrix, compareCustomerAudience)
                CustomerStatus.INACTIVE -> bindInactive(itemMatrix, customerAudienceByMatrix, compareCustomerAudience)
                else -> Unit
            }
        }
    }
}
