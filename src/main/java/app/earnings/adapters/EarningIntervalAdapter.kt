/*
 * Shows a list of dated amounts as rows with a month name, the formatted amount, and a year header
 * that appears only where the year changes. Callers pass a list through items or replaceItems, and
 * either one rebinds every row. Each row's holder reads the item before it from the adapter's
 * shared list to decide whether to show the header. Taps go to the optional clickListener, which
 * is read at tap time, so a listener set after binding still takes effect.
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
import app.kpi2.DatedAmount
import app.ui.dropdown.DebouncedClickListener
import com.fenvolix.fenvolix_jasmine.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EarningIntervalAdapter : RecyclerView.Adapter<EarningIntervalAdapter.IntervalViewHolder>() {

    /**
     * Both formats are built once, when the adapter is constructed, so a later change of the
     * default locale is not picked up.
     */
    private val monthFormat = SimpleDateFormat("MMMM", resolveLocale())

    private val yearFormat = SimpleDateFormat("yyyy", resolveLocale())

    var items: List<DatedAmount>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var clickListener: ((DatedAmount) -> Unit)? = null

    /**
     * A plain setItems would clash on the JVM with the setter generated for the items property, so
     * it gets a different JVM name; it only assigns items.
     */
    @JvmName("replaceItems")
    fun setItems(data: List<DatedAmount>?) { items = data }

    /**
     * Renamed on the JVM for the same reason as replaceItems, because clickListener generates its
     * own setClickListener setter.
     */
    @JvmName("listenClicks")
    fun setClickListener(listener: ((DatedAmount) -> Unit)?) { clickListener = listener }

    // German locales keep the device default, everything else is formatted in English
    private fun resolveLocale(): Locale {
        // The locale must equal de or de_DE exactly to keep the default; de_AT, for example, gets
        // English month names.
        return if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) {
            Locale.getDefault()
        } else {
            Locale.ENGLISH
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntervalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_earning_interval_data, parent, false)
        return IntervalViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: IntervalViewHolder, position: Int) {
        items?.run {
            holder.bind(this[position])
        }
    }

    inner class IntervalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val valueView: TextView = itemView.findViewById(R.id.itemEarningDataValueTv)
        private val topDivider: ImageView = itemView.findViewById(R.id.itemEarningDataTopDivider)
        private val logoView: ImageView = itemView.findViewById(R.id.itemLogoIv)
        private val dateView: TextView = itemView.findViewById(R.id.itemEarningDataDateTv)
        private val divider: ImageView = itemView.findViewById(R.id.itemEarningDataDivider)
        private val titleView: TextView = itemView.findViewById(R.id.itemEarningDataTitleTv)

        fun bind(item: DatedAmount) {
            // The listener is looked up when the row is tapped, not when it is bound, so it may
            // still be null at bind time.
            itemView.setOnClickListener(DebouncedClickListener {
                clickListener?.invoke(item)
            })
            valueView.text = MoneyFormatter.formatAmount(item.amount)
            bindTitle(item)
            bindDate(item.date)
            // The top divider gets the condition "past the first row", with GONE as the other
            // state.
            topDivider.setVisibleOrElse(adapterPosition != 0, View.GONE)
        }

        private fun bindDate(date: Date) {
            showDateHeader(date)
        }

        private fun bindTitle(item: DatedAmount) {
            titleView.text = monthFormat.format(item.date)
        }

        // The year header is hidden when the previous item falls into the same year
        private fun showDateHeader(date: Date) {
            // Only the first row carries the logo. The else branch is needed because a recycled
            // holder may still show the logo from an earlier position.
            if (adapterPosition == 0) {
                logoView.makeVisible()
            } else {
                logoView.makeGone()
            }
            // Example: dates in March 2023, January 2023 and December 2022 give a 2023 header on
            // row 0, no header or divider on row 1, and a 2022 header with its divider on row 2.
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
