/*
 * Lists quarterly amounts. Each row is titled with the quarterly label plus its sequence number,
 * subtitled with the matching entry of the quarter_names array, and shows the formatted amount.
 * Rows are grouped under a year header shown on the first row and wherever the year differs from
 * the row above. The first row alone shows the logo and hides its top divider. Dates format in
 * German for the de and de_DE locales and in English for any other.
 */
package app.earnings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DateUtils
import app.common.util.MoneyFormatter
import app.common.util.makeGone
import app.common.util.makeVisible
import app.common.util.setVisibleOrElse
import app.kpi2.ChartEntry
import com.fenvolix.fenvolix_jasmine.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class QuarterEarningAdapter : RecyclerView.Adapter<QuarterEarningAdapter.QuarterViewHolder>() {
    private var items: List<ChartEntry>? = null

    /**
     * Any German variant other than de and de_DE, such as de_CH, falls back to English.
     */
    private val locale = if (Locale.getDefault() != Locale.GERMAN && Locale.getDefault() != Locale.GERMANY) {
        Locale.ENGLISH
    } else {
        Locale.getDefault()
    }

    private val monthFormat = SimpleDateFormat("MMMM", locale)

    private val yearFormat = SimpleDateFormat("yyyy", locale)

    fun getItems(): List<ChartEntry>? = items

    /**
     * Replaces the list and redraws every row; null leaves the list empty.
     */
    fun setItems(items: List<ChartEntry>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuarterViewHolder {
        return QuarterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_quarter_earning_data, parent, false)
        )
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: QuarterViewHolder, position: Int) {
        items?.also {
            holder.bind(it[position])
        }
    }

    inner class QuarterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val valueTV: TextView = v.findViewById(R.id.itemEarningDataValueTv)
        private val dateTV: TextView = v.findViewById(R.id.itemEarningDataDateTv)
        private val divider1: ImageView = v.findViewById(R.id.itemEarningDataTopDivider)
        private val divider2: ImageView = v.findViewById(R.id.itemEarningDataDivider)
        private val logoIV: ImageView = v.findViewById(R.id.itemLogoIv)
        private val titleTV: TextView = v.findViewById(R.id.itemEarningDataTitleTv)
        private val subTitleTV: TextView = v.findViewById(R.id.itemEarningDataSubTitleTv)

        fun bind(item: ChartEntry) {
            valueTV.text = MoneyFormatter.format(item.amount)
            bindTitle(item)
            bindDateSection(item.date)
            divider1.setVisibleOrElse(adapterPosition != 0, View.GONE)
        }

        private fun bindTitle(item: ChartEntry) {
            // The label and the number are joined with no separator added here, so sequence 2
            // simply appends "2" to the label text.
            titleTV.text = itemView.context.getString(R.string.period_selector_quarterly) + item.sequence.toString()
            // sequence is 1-based: sequence 1 reads index 0 of quarter_names, and a sequence of 0
            // or one beyond the array length throws.
            subTitleTV.text = itemView.context.resources.getStringArray(R.array.quarter_names)[item.sequence - 1]
        }

        private fun bindDateSection(trxDate: Date) {
            updateDateVisibility(trxDate)
        }

        private fun updateDateVisibility(trxDate: Date) {
            // Visibility is set in both branches because views are reused across positions.
            if (adapterPosition == 0) logoIV.makeVisible() else logoIV.makeGone()

            // The year header is only shown when it differs from the previous item
            if (adapterPosition != 0) {
                // The header for the previous row is compared by year, so quarters of the same
                // year share one header.
                items?.get(adapterPosition - 1)?.date?.also {
                    // Two quarters of the same year format to identical year strings, so only the
                    // first of them keeps the header. Since only the adjacent row is compared,
                    // rows must be ordered by year for each year to appear once.
                    if (yearFormat.format(trxDate) == yearFormat.format(it)) {
                        dateTV.makeGone()
                        divider2.makeGone()
                        return
                    }
                }
            }

            // Set visible explicitly because a recycled row may have had these views hidden by an
            // earlier bind.
            dateTV.makeVisible()
            divider2.makeVisible()

            dateTV.text = yearFormat.format(trxDate)
        }
    }
}
