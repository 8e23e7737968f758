/*
 * Shows one row per purchase bucket, using the same row layout and view ids as the amount grouping
 * list. The title is the item's title inserted into customer_grouping_purchase, and the count is
 * its value passed through formatNumber. The item's share of total appears as percentage text and
 * as a progress bar. Assigning items rebinds every row.
 */
package app.customers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MoneyFormatter
import app.kpi2.LabeledValue
import com.fenvolix.fenvolix_jasmine.R

class PurchaseGroupingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<LabeledValue> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * Each row binds only from the item at its own position; unlike the amount buckets, no
     * neighbouring item is read.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PurchaseGroupingViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_grouping, parent, false)
        return PurchaseGroupingViewHolder(root)
    }

    inner class PurchaseGroupingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(customerAudienceByPurchase: LabeledValue) {
            val titleTv = itemView.findViewById<TextView>(R.id.groupingTitleTv)
            val countTv = itemView.findViewById<TextView>(R.id.groupingCountTv)
            val progressTv = itemView.findViewById<TextView>(R.id.groupingProgressTv)
            val progressBar = itemView.findViewById<ProgressBar>(R.id.groupingProgressPb)

            titleTv.text = titleTv.context.getString(
                com.fenvolix.fenvolix_jasmine.R.string.customer_grouping_purchase,
                customerAudienceByPurchase.title
            )
            // formatNumber is called here without the second argument that the amount grouping
            // passes as true.
            countTv.text = (MoneyFormatter.formatNumber(customerAudienceByPurchase.value))

            progressTv.text = (MoneyFormatter.formatPercent(MoneyFormatter.percentOf(customerAudienceByPurchase.value,
                customerAudienceByPurchase.total)))
            // The percentage is truncated to an Int for the bar, so a 99.9 share fills to 99 while
            // the text shows the formatted value.
            progressBar.progress = MoneyFormatter.percentOf(
                customerAudienceByPurchase.value,
                customerAudienceByPurchase.total
            ).toInt()
        }
    }

}
