/*
 * Shows quarter entries as rows with a quarter label, a quarter name taken from a string array,
 * the formatted amount, and a year header shown only where the year differs from the row above.
 * Callers set items or call replaceItems, and both rebind every row so the neighbor-dependent
 * headers stay consistent. Each holder reads the preceding entry from the adapter's shared list.
 * Rows have no click handling.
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
import app.common.util.makeGone
import app.common.util.makeVisible
import app.common.util.setVisibleOrElse
import app.kpi2.ChartEntry
import com.fenvolix.fenvolix_jasmine.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class QuarterEarningAdapter : RecyclerView.Adapter<QuarterEarningAdapter.QuarterViewHolder>() {

    private val monthFormat = SimpleDateFormat("MMMM", resolveLocale())

    /**
     * Built once at construction with the locale from resolveLocale, so later changes to the
     * default locale do not apply.
     */
    private val yearFormat = SimpleDateFormat("yyyy", resolveLocale())

    var items: List<ChartEntry>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Given a different JVM name because setItems would clash with the setter generated for the
     * items property; it only assigns items.
     */
    @JvmName("replaceItems")
    fun setItems(data: List<ChartEntry>?) { items = data }

    // German locales keep the device default, everything else is formatted in English
    private fun resolveLocale(): Locale {
        // Only an exact match with de or de_DE keeps the device default; any other locale,
        // including de_AT, falls to English.
        return if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) {
            Locale.getDefault()
        } else {
            Locale.ENGLISH
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuarterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quarter_earning_data, parent, false)
        return QuarterViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: QuarterViewHolder, position: Int) {
        items?.run {
            holder.bind(this[position])
        }
    }

    inner class QuarterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val amountView: TextView = itemView.findViewById(R.id.itemEarningDataValueTv)
        private val topDivider: ImageView = itemView.findViewById(R.id.itemEarningDataTopDivider)
        private val logoView: ImageView = itemView.findViewById(R.id.itemLogoIv)
        private val divider: ImageView = itemView.findViewById(R.id.itemEarningDataDivider)
        private val dateView: TextView = itemView.findViewById(R.id.itemEarningDataDateTv)
        private val titleView: TextView = itemView.findViewById(R.id.itemEarningDataTitleTv)
        private val subtitleView: TextView = itemView.findViewById(R.id.itemEarningDataSubTitleTv)

        fun bind(item: ChartEntry) {
            amountView.text = MoneyFormatter.formatAmount(item.amount)
            bindTitle(item)
            bindDate(item.date)
            // The top divider gets the condition "past the first row", with GONE as the other
            // state.
            topDivider.setVisibleOrElse(adapterPosition != 0, View.GONE)
        }

        private fun bindDate(date: Date) {
            showDateHeader(date)
        }

        // Quarter numbers are 1-based, the names array is 0-based
        private fun bindTitle(item: ChartEntry) {
            // Example: sequence 3 appends 3 directly after the quarterly label string, with no
            // separator added here, and the subtitle takes index 2 of quarter_names. A sequence of
            // 0, or one beyond the array's length, throws.
            titleView.text = itemView.context.getString(R.string.period_selector_quarterly) + item.sequence
            subtitleView.text = itemView.context.resources.getStringArray(R.array.quarter_names)[item.sequence - 1]
        }

        // The year header is hidden when the previous item falls into the same year
        private fun showDateHeader(date: Date) {
            // The else branch matters because a recycled holder may still show the logo from the
            // first position.
            if (adapterPosition == 0) {
                logoView.makeVisible()
            } else {
                logoView.makeGone()
            }
            // Example: entries for Q2 2024, Q1 2024 and Q4 2023 show 2024 above row 0, no header
            // on row 1, and 2023 with its divider on row 2.
            if (adapterPosition != 0 && items?.get(adapterPosition - 1)?.date?.let { dateIt ->
                    date.getYear() == dateIt.getYear()
                } == true) {
                dateView.makeGone()
                divider.makeGone()
            } else {
                dateView.makeVisible()
                divider.makeVisible()
                dateView.text = yearFormat.format(date)
            }
        }
    }

}
