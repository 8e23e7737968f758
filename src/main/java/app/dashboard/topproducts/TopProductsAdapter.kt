/*
 * Shows top products as rows, each with its name, revenue and share, the share given both as text
 * and as a progress bar. The list is replaced as a whole through the items setter, which rebinds
 * every row. Every row is built from one layout into one holder type, whatever view type is
 * reported.
 */
package app.dashboard.topproducts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.formatCurrency
import app.common.util.formatPercent
import app.kpi2.TopProduct
import com.fenvolix.fenvolix_jasmine.R

class TopProductsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list refreshes all rows. The setter keeps the list it is given as the
     * backing list.
     */
    var items: List<TopProduct> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * Returns 1 or 0 depending on whether the item is null. onCreateViewHolder never reads this
     * value, so every row is inflated the same way.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return if (item != null) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a TopProductViewHolder is bound. Any other holder type is left untouched.
        when (holder) {
            is TopProductViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TopProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_top, parent, false)
        )
    }

    inner class TopProductViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * The views are looked up again on every bind rather than held in fields.
         */
        fun bind(topProduct: TopProduct) {
            val productTitleTextView = rootView.findViewById<TextView>(R.id.topTitleTv)
            val topTotalValueView = rootView.findViewById<TextView>(R.id.topTotalValueTv)
            val topProgressTextView = rootView.findViewById<TextView>(R.id.topProgressTv)
            val topProgressBar = rootView.findViewById<ProgressBar>(R.id.topProgressPb)
            // The product's share of the listed products' revenue, as text and bar.
            val currentProductPercentage = topProduct.share
            productTitleTextView.text = topProduct.product
            topTotalValueView.text = formatCurrency(topProduct.revenue)
            topProgressTextView.text = formatPercent(currentProductPercentage)
            // ProgressBar takes an Int, so the share is truncated here, for example 42.7 becomes
            // 42. The text beside it is formatted from the full value.
            topProgressBar.progress = currentProductPercentage.toInt()
        }
    }
}
