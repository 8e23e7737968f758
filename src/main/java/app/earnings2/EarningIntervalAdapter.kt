/*
 * Lists dated amounts, each row showing the month name as title and the formatted amount. Rows are
 * grouped under a year header that appears on the first row and wherever the year changes from the
 * row above. The first row alone shows the logo and hides its top divider. Month and year are
 * formatted in German when the default locale is exactly de or de_DE, and in English otherwise.
 * Row clicks go through a debounced listener to an optional handler.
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
import app.kpi2.DatedAmount
import app.ui.dropdown.DebouncedClickListener
import com.fenvolix.fenvolix_jasmine.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EarningIntervalAdapter : RecyclerView.Adapter<EarningIntervalAdapter.IntervalViewHolder>() {
    private var items: List<DatedAmount>? = null
    private var onItemClick: ((DatedAmount) -> Unit)? = null

    /**
     * Only the exact locales de and de_DE are kept; any other, such as de_AT or fr_FR, falls back
     * to English. So the same month reads "März" in one case and "March" in the other.
     */
    private val locale = if (Locale.getDefault() != Locale.GERMAN && Locale.getDefault() != Locale.GERMANY) {
        Locale.ENGLISH
    } else {
        Locale.getDefault()
    }

    private val monthFormat = SimpleDateFormat("MMMM", locale)

    private val yearFormat = SimpleDateFormat("yyyy", locale)

    fun getItems(): List<DatedAmount>? = items

    fun getOnItemClick(): ((DatedAmount) -> Unit)? = onItemClick

    fun setItems(items: List<DatedAmount>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The handler is read when a row is clicked, not when it is bound, so setting it after rows
     * are shown still takes effect. A null handler makes clicks do nothing.
     */
    fun setOnItemClick(onItemClick: ((DatedAmount) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntervalViewHolder {
        return IntervalViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_earning_interval_data, parent, false)
        )
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: IntervalViewHolder, position: Int) {
        items?.also {
            holder.bind(it[position])
        }
    }

    inner class IntervalViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val valueTV: TextView = v.findViewById(R.id.itemEarningDataValueTv)
        private val divider1: ImageView = v.findViewById(R.id.itemEarningDataTopDivider)
        private val dateTV: TextView = v.findViewById(R.id.itemEarningDataDateTv)
        private val divider2: ImageView = v.findViewById(R.id.itemEarningDataDivider)
        private val titleTV: TextView = v.findViewById(R.id.itemEarningDataTitleTv)
        private val logoIV: ImageView = v.findViewById(R.id.itemLogoIv)

        fun bind(item: DatedAmount) {
            // A new listener is set on every bind because the holder is recycled for other items
            // and must not keep the old item.
            itemView.setOnClickListener(DebouncedClickListener {
                onItemClick?.invoke(item)
            })

            valueTV.text = MoneyFormatter.format(item.amount)
            bindTitle(item)
            bindDateSection(item.date)

            // The top divider is hidden on the first row only and shown on every other row.
            divider1.setVisibleOrElse(adapterPosition != 0, View.GONE)
        }

        private fun bindTitle(item: DatedAmount) {
            titleTV.text = monthFormat.format(item.date)
        }

        private fun bindDateSection(trxDate: Date) {
            updateDateVisibility(trxDate)
        }

        private fun updateDateVisibility(trxDate: Date) {
            if (adapterPosition == 0) logoIV.makeVisible() else logoIV.makeGone()

            // The year header is only shown when it differs from the previous item
            if (adapterPosition != 0) {
                // The previous item is compared by its formatted year, so the header is hidden
                // whenever both dates fall in the same year.
                items?.get(adapterPosition - 1)?.date?.also {
                    // For example, November and March of the same year both format to the same
                    // four-digit string, so this row's header and its divider are hidden. Only the
                    // adjacent row is compared, so each year appears once only if the list is
                    // ordered by year.
                    if (yearFormat.format(trxDate) == yearFormat.format(it)) {
                        dateTV.makeGone()
                        divider2.makeGone()
                        return
                    }
                }
            }

            // Made visible explicitly because a recycled row may have had these views hidden by an
            // earlier bind.
            dateTV.makeVisible()
            divider2.makeVisible()

            dateTV.text = yearFormat.format(trxDate)
        }
    }
}
