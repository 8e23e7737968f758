/*
 * Lists payout lines as a title and a colored amount, built from untyped pairs whose first value
 * is the label and whose second is a number. setItems replaces the list and rebinds every row.
 * Rows have no click handling and do not depend on their neighbors.
 */
package app.earnings.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MoneyFormatter
import app.common.util.applyColor
import com.fenvolix.fenvolix_jasmine.R

class PayoutAdapter : RecyclerView.Adapter<PayoutAdapter.PayoutViewHolder>() {

    private var items: List<Pair<*, *>>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayoutViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payouts_data, parent, false)
        return PayoutViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: PayoutViewHolder, position: Int) {
        items?.run {
            holder.bind(this[position])
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<Pair<*, *>>?) {
        items = data
        notifyDataSetChanged()
    }

    inner class PayoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView = itemView.findViewById(R.id.itemPayoutsDataTitleTv)
        private val valueView: TextView = itemView.findViewById(R.id.itemPayoutsDataValueTv)

        fun bind(item: Pair<*, *>) {
            // The label may be null. The amount must be a Number, because a null or any other type
            // in second throws a cast exception here.
            titleView.text = item.first as CharSequence?
            valueView.text = MoneyFormatter.formatAmount((item.second as Number).toDouble())
            // Example: Pair("Bonus", 12) shows Bonus and 12.0 formatted, with whatever style
            // MoneyFormatter.amountStyle returns for 12.0.
            valueView.applyColor(
                MoneyFormatter.amountStyle((item.second as Number).toDouble())
            )
        }
    }

}
