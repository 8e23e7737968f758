/*
 * Lists LabeledValue entries with the shared grouping row layout. Each row gets a title built from
 * customer_grouping_purchase, a count, and the count's share of the total as text and as a
 * progress bar. Assigning items replaces the list and redraws all rows. Unlike the value-band
 * adapter, each row depends only on its own entry.
 */
package customer.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MoneyFormatter
import app.kpi2.LabeledValue
import com.fenvolix.fenvolix_jasmine.R

class CustomerPurchaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = listOf<LabeledValue>()
        set(value) {
            // A full refresh is done because the whole list is swapped at once.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PurchaseGroupingViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_customer_grouping,
            parent,
            false
        )
        return PurchaseGroupingViewHolder(itemView)
    }

    inner class PurchaseGroupingViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(customerAudienceByPurchase: LabeledValue) {
            val groupingTitleTv = rootView.findViewById<TextView>(R.id.groupingTitleTv)
            val groupingCountTv = rootView.findViewById<TextView>(R.id.groupingCountTv)
            val groupingProgressTv = rootView.findViewById<TextView>(R.id.groupingProgressTv)
            val groupingProgressPb = rootView.findViewById<ProgressBar>(R.id.groupingProgressPb)

            // The title text is inserted as it is, with no numeric parsing, so any label works.
            groupingTitleTv.text = groupingTitleTv.context.getString(R.string.customer_grouping_purchase, customerAudienceByPurchase.title)
            // formatNumber is called here without the extra true argument that the value-band
            // adapter passes.
            groupingCountTv.text = MoneyFormatter.formatNumber(customerAudienceByPurchase.value)
            groupingProgressTv.text = MoneyFormatter.formatPercent(MoneyFormatter.percentOf(customerAudienceByPurchase.value, customerAudienceByPurchase.total))
            // toInt truncates, so with a percentage of 37.8 the text shows that value while the
            // bar is set to 37.
            groupingProgressPb.progress = MoneyFormatter.percentOf(customerAudienceByPurchase.value, customerAudienceByPurchase.total).toInt()
        }
    }
}
