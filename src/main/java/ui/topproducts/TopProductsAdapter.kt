/*
 * Shows top products in a RecyclerView, one row per product, each row inflated from the same item
 * layout. Assigning products replaces the whole list and redraws every row. Binding looks up the
 * row's views and fills in the name, revenue, share as text and as a progress bar, and units sold.
 */
package ui.topproducts

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.formatCurrency
import app.common.util.formatNumber
import app.common.util.formatPercent
import app.kpi2.TopProduct
import com.fenvolix.fenvolix_jasmine.R

class TopProductsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var products: List<TopProduct> = arrayListOf()
        set(value) {
            field = value
            // Every assignment triggers a full redraw, even when the same list is assigned again,
            // because no differences are computed.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = products.size
    override fun getItemViewType(position: Int): Int {
        products[position] ?: return 0
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top, parent, false)
        return TopProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only TopProductViewHolder instances are bound, and onCreateViewHolder always returns
        // one.
        if (holder is TopProductViewHolder) holder.bind(products[position]!!)
    }

    inner class TopProductViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bind(topProduct: TopProduct) {
            val topTitleTv = view.findViewById<TextView>(R.id.topTitleTv)
            val topSalesCountTv = view.findViewById<TextView>(R.id.topSalesCountTv)
            val topSalesCountDivider = view.findViewById<View>(R.id.topSalesCountDivider)
            val topTotalValueTv = view.findViewById<TextView>(R.id.topTotalValueTv)
            val topProgressTv = view.findViewById<TextView>(R.id.topProgressTv)
            val topProgressPb = view.findViewById<ProgressBar>(R.id.topProgressPb)
            // The product's name, revenue in the period, share of the listed revenue and units sold.
            topTitleTv.text = topProduct.product
            topTotalValueTv.text = formatCurrency(topProduct.revenue)
            topProgressTv.text = formatPercent(topProduct.share)
            // A fractional share loses its fraction here, so 42.9 sets progress 42, while the text
            // shows formatPercent's rendering of the full value.
            topProgressPb.progress = topProduct.share.toInt()
            // Units is converted to a Double to fit formatNumber, which is called with true as its
            // second argument.
            topSalesCountTv.text = formatNumber(topProduct.units.toDouble(), true)
        }
    }
}
