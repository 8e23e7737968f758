/*
 * Shows a ranked list of top affiliates in a RecyclerView, one item_top row per entry. The list
 * holds nullable ChartSettings. The adapter reports view type 0 for null entries and 1 otherwise,
 * but onCreateViewHolder ignores the type and always builds a TopAffiliateViewHolder. Binding
 * happens only for non-null entries, and the holder fills its views only when the entry is a
 * TopAffiliate.
 */
package affiliates.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import affiliate.dashboard.TopAffiliate
import app.common.util.MoneyFormatter
import app.common.util.formatNumber
import app.common.util.formatPercent
import app.kpi2.ChartSettings
import com.fenvolix.fenvolix_jasmine.R

class TopAffiliatesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemList: List<ChartSettings?> = arrayListOf()
    var items: List<ChartSettings?>
        get() = itemList
        set(value) {
            itemList = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        val x = itemList[position]
        return when (x) {
            null -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        itemList[position]?.let { (holder as? TopAffiliateViewHolder)?.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top, parent, false)
        return TopAffiliateViewHolder(view)
    }

    inner class TopAffiliateViewHolder(private val rootView: View) :
        RecyclerView.ViewHolder(rootView) {

        /**
         * Views are looked up again on every bind rather than cached in the holder. An entry that
         * is not a TopAffiliate returns before any text is set.
         */
        fun bind(topAffiliate: ChartSettings) {
            val titleTv = rootView.findViewById<TextView>(R.id.topTitleTv)
            val totalValueTv = rootView.findViewById<TextView>(R.id.topTotalValueTv)
            val progressTv = rootView.findViewById<TextView>(R.id.topProgressTv)
            val progressPb = rootView.findViewById<ProgressBar>(R.id.topProgressPb)

            val context = titleTv.context
            val itemCount = items.indexOf(topAffiliate)
            // The affiliate's name, revenue in the period, share of the net revenue (in percent, set
            // by the view model) and units sold.
            val affiliate = topAffiliate as? TopAffiliate ?: return
            titleTv.text = affiliate.name
            totalValueTv.text = MoneyFormatter.formatAmount(affiliate.revenue)
            progressTv.text = formatPercent(affiliate.totalValue)
            // The bar takes the same percent value truncated toward zero, so 37.8 shows as 37.
            progressPb.progress = affiliate.totalValue.toInt()
            rootView.findViewById<TextView>(R.id.topSalesCountTv).text = formatNumber(affiliate.salesCount.toDouble(), true)
        }

    }


}
