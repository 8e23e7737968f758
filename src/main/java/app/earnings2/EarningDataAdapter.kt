/*
 * Shows a list of label and amount pairs, one row each, with each amount formatted and coloured by
 * MoneyFormatter.
 */
package app.earnings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MoneyFormatter
import app.common.util.applyColor
import com.fenvolix.fenvolix_jasmine.R

class EarningDataAdapter : RecyclerView.Adapter<EarningDataAdapter.EarningDataViewHolder>() {

    private var items: List<Pair<String, Number>>? = null

    /**
     * Replaces the whole list and redraws every row. Passing null empties the list, since
     * getItemCount then reports 0.
     */
    fun setItems(items: List<Pair<String, Number>>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningDataViewHolder {
        return EarningDataViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_earning_data, parent, false)
        )
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: EarningDataViewHolder, position: Int) {
        items?.also { holder.bind(it[position]) }
    }

    inner class EarningDataViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val title: TextView = v.findViewById(R.id.itemEarningDataTitleTv)
        private val value: TextView = v.findViewById(R.id.itemEarningDataValueTv)

        fun bind(item: Pair<String, Number>) {
            title.text = item.first
            // Any Number is widened to Double before formatting and styling, so an Int 1200 and a
            // Long 1200 both become 1200.0 and look the same.
            val amount = item.second.toDouble()
            value.text = MoneyFormatter.format(amount)
            value.applyColor(MoneyFormatter.styleFor(amount))
        }
    }
}
