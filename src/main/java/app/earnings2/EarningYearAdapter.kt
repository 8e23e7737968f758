/*
 * Shows yearly earnings in a RecyclerView, one row per DatedAmount. Callers pass the whole list to
 * setItems, which replaces it and redraws every row. Each view holder then writes the year of the
 * item's date, the formatted amount and a text colour chosen from that amount. The year formatter
 * is built once per adapter. It uses the device locale when that is German and English otherwise.
 */
package app.earnings2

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

class EarningYearAdapter : RecyclerView.Adapter<EarningYearAdapter.EarningYearViewHolder>() {

    private var items: List<DatedAmount>? = null
    /**
     * The inner holders share this formatter. It is created once, so its locale stays fixed at
     * construction even if the device locale changes later.
     */
    private val yearFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy", defaultLocale())

    // ==================================
    // RecyclerView
    // ==================================

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningYearViewHolder =
        EarningYearViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_earning_year_data, parent, false)
        )

    /**
     * With no list set, nothing is bound, and getItemCount then reports 0.
     */
    override fun onBindViewHolder(holder: EarningYearViewHolder, position: Int) =
        items?.let { holder.bind(it[position]) } ?: Unit

    override fun getItemCount(): Int = items?.size ?: 0

    // ==================================
    // Public functions
    // ==================================

    fun setItems(earningsByYear: List<DatedAmount>?) {
        this.items = earningsByYear
        // This is a full refresh: passing the same list or null still rebinds every visible row.
        notifyDataSetChanged()
    }

    // ==================================
    // Private functions
    // ==================================

    private fun defaultLocale(): Locale =
        when {
            // Only exact matches count: de and de_DE keep the default, while de_AT or fr fall back
            // to English.
            Locale.getDefault() == Locale.GERMAN -> Locale.getDefault()
            Locale.getDefault() == Locale.GERMANY -> Locale.getDefault()
            else -> Locale.ENGLISH
        }

    // ==================================
    // Members
    // ==================================

    inner class EarningYearViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val logoImageView: ImageView = view.findViewById(R.id.itemLogoIv)
        private val valueTextView: TextView = view.findViewById(R.id.itemEarningDataValueTv)
        private val titleTextView: TextView = view.findViewById(R.id.itemEarningDataTitleTv)

        fun bind(earningsByYearView: DatedAmount) {
            // Only the first row shows the logo. The else branch hides it again when a recycled
            // view is bound at a later position.
            if (adapterPosition == 0) {
                logoImageView.makeVisible()
            } else {
                logoImageView.makeGone()
            }
            bindDate(earningsByYearView.date)
            valueTextView.text = MoneyFormatter.format(earningsByYearView.amount)
            valueTextView.applyColor(
                MoneyFormatter.textColor(earningsByYearView.amount)
            )
        }

        private fun bindDate(date: Date) {
            titleTextView.text = yearFormat.format(date)
        }
    }
}
