/*
 * Shows one row per amount bucket, where each item's title is a numeric upper bound and the row
 * label is a currency range. Each range runs from one above the previous bucket's bound up to the
 * item's own bound. Assigning items rebinds every row, which matters because a row's range depends
 * on its neighbour. Each row also shows the item's value as a count, and its share of total as
 * both percentage text and a progress bar.
 */
package app.customers.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MoneyFormatter
import app.kpi2.TitledValue
import com.fenvolix.fenvolix_jasmine.R

class AmountGroupingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list triggers a full rebind with no diffing, so every row recomputes its
     * range against its new neighbour.
     */
    var items: List<TitledValue> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AmountGroupingViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_grouping, parent, false)
        return AmountGroupingViewHolder(root)
    }

    inner class AmountGroupingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(customerAudienceByAmount: TitledValue) {
            val titleTv = itemView.findViewById<TextView>(R.id.groupingTitleTv)
            val countTv = itemView.findViewById<TextView>(R.id.groupingCountTv)
            val progressTv = itemView.findViewById<TextView>(R.id.groupingProgressTv)
            val progressBar = itemView.findViewById<ProgressBar>(R.id.groupingProgressPb)

            val previousAmountTitle = items.getOrNull(items.indexOf(customerAudienceByAmount) - 1)?.title?.toDouble()
            val currentAmountTitle = customerAudienceByAmount.title.toDouble()
            // The range starts one above the previous group's upper bound
            val rangeString = if ((previousAmountTitle == null)) {
                // With no previous bucket the range starts at 1. For example, titles 50 then 100
                // give lower bounds 1.0 and 51.0, so the ranges are 1–50 and 51–100.
                1.0
            } else previousAmountTitle + 1
            val amountRange = buildAmountRange(
                itemView.context,
                rangeString,
                currentAmountTitle
            )
            titleTv.text = amountRange

            countTv.text = (MoneyFormatter.formatNumber(customerAudienceByAmount.value,true))

            progressTv.text = (MoneyFormatter.formatPercent(MoneyFormatter.percentOf(customerAudienceByAmount.value,
                customerAudienceByAmount.total)))
            // toInt drops the fractional part, so a share of 42.7 fills the bar to 42 while the
            // text above shows the formatted value.
            progressBar.progress = MoneyFormatter.percentOf(
                customerAudienceByAmount.value,
                customerAudienceByAmount.total
            ).toInt()
        }
    }

    /**
     * Fills customer_grouping_euro with both bounds passed through formatNumber, then places that
     * text where the digit sits in a formatted one-unit currency amount.
     */
    private fun buildAmountRange(context: Context, lowerValue: Double, upperValue: Double): String {
        val rangeString = context.getString(R.string.customer_grouping_euro,
            MoneyFormatter.formatNumber(lowerValue, true),
            MoneyFormatter.formatNumber(upperValue, true))
        // Formats 1 as currency and swaps the digit for the range, keeping the currency symbol's placement
        return MoneyFormatter.formatCurrency(1.0, rounded = true).replace("1", rangeString)
    }

}
