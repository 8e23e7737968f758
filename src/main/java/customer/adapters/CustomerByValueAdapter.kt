/*
 * Shows numeric value bands as RecyclerView rows, each with a band label, a count, and that
 * count's share of the total as text and as a progress bar. Assigning items replaces the list and
 * redraws every row. Each band's lower bound is the previous item's title plus one, so rows read
 * as consecutive ranges only when items are in ascending numeric order of title.
 */
package customer.adapters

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

class CustomerByValueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A full refresh is needed because each row's label also depends on the item before it, so a
     * change to one item can alter another row.
     */
    var items = listOf<TitledValue>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
         /**
          * Both bounds are formatted with formatNumber(…, true) and filled into
          * customer_grouping_euro, and the result is then put into the currency pattern.
          */
         private fun buildLabel(context: Context, min: Double, max: Double): String {
        val r = context.getString(R.string.customer_grouping_euro, MoneyFormatter.formatNumber(min, true), MoneyFormatter.formatNumber(max, true))
         // Put the range into the currency pattern in place of the sample amount
         return MoneyFormatter.formatCurrency(1.0, null, true).replace("1", r)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AmountGroupingViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_customer_grouping,
            parent,
            false
        )
        return AmountGroupingViewHolder(itemView)
    }

    inner class AmountGroupingViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(customerAudienceByAmount: TitledValue) {
            val groupingTitleTv = rootView.findViewById<TextView>(R.id.groupingTitleTv)
            val groupingCountTv = rootView.findViewById<TextView>(R.id.groupingCountTv)
            val groupingProgressTv = rootView.findViewById<TextView>(R.id.groupingProgressTv)
            val groupingProgressPb = rootView.findViewById<ProgressBar>(R.id.groupingProgressPb)

            val start = items.getOrNull(items.indexOf(customerAudienceByAmount) - 1)?.title?.toDouble() ?: 0.0

            groupingTitleTv.text = buildLabel(rootView.context, start + 1, customerAudienceByAmount.title.toDouble())
            groupingCountTv.text = MoneyFormatter.formatNumber(customerAudienceByAmount.value, true)
            groupingProgressTv.text = MoneyFormatter.formatPercent(MoneyFormatter.percentOf(customerAudienceByAmount.value, customerAudienceByAmount.total))
            // toInt drops the fraction, so the bar shows the whole-number part of the percentage
            // in the text.
            groupingProgressPb.progress = MoneyFormatter.percentOf(customerAudienceByAmount.value, customerAudienceByAmount.total).toInt()
        }
    }
}
