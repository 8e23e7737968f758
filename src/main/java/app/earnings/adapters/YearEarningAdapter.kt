/*
 * Lists yearly totals, one row per dated amount, showing its year, the formatted amount styled by
 * MoneyFormatter.amountStyle, and a logo on the first row only. Unlike the interval and quarter
 * adapters, rows do not look at their neighbors, so each one binds from its own item alone.
 * setItems swaps the list and rebinds every row.
 */
package app.earnings.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MoneyFormatter
import app.common.util.applyColor
import app.common.util.makeGone
import app.common.util.makeVisible
import app.kpi2.DatedAmount
import com.fenvolix.fenvolix_jasmine.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class YearEarningAdapter : RecyclerView.Adapter<YearEarningAdapter.YearViewHolder>() {

    /**
     * Only the year of each date is shown, and the locale is fixed when the adapter is
     * constructed.
     */
    private val yearFormat = SimpleDateFormat("yyyy", resolveLocale())

    private var items: List<DatedAmount>? = null

    // German locales keep the device default, everything else is formatted in English
    private fun resolveLocale(): Locale {
        // Only an exact match with de or de_DE keeps the default; every other locale uses English.
        return if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) {
            Locale.getDefault()
        } else {
            Locale.ENGLISH
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_earning_year_data, parent, false)
        return YearViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        items?.run {
            holder.bind(this[position])
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<DatedAmount>?) {
        items = data
        notifyDataSetChanged()
    }

    inner class YearViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val logoView: ImageView = itemView.findViewById(R.id.itemLogoIv)
        private val valueView: TextView = itemView.findViewById(R.id.itemEarningDataValueTv)
        private val titleView: TextView = itemView.findViewById(R.id.itemEarningDataTitleTv)

        fun bind(item: DatedAmount) {
            // The else branch hides a logo that a recycled holder may still carry from the first
            // position.
            if (adapterPosition == 0) {
                logoView.makeVisible()
            } else {
                logoView.makeGone()
            }
            bindDate(item.date)
            valueView.text = MoneyFormatter.formatAmount(item.amount)
            // The style is derived from the same amount that was formatted just above, so the text
            // and its color always reflect one value.
            valueView.applyColor(MoneyFormatter.amountStyle(item.amount))
        }

        private fun bindDate(date: Date) {
            titleView.text = yearFormat.format(date)
        }
    }

}
