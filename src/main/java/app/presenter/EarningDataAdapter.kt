/*
 * Lists earning amounts by date. Each row shows the day of the month and the amount formatted as
 * money and colored by its value. A null list shows no rows.
 */
package app.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MoneyFormatter
import app.common.util.setAmountColor
import app.kpi2.DatedAmount
import com.fenvolix.fenvolix_jasmine.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EarningDataAdapter : RecyclerView.Adapter<EarningDataAdapter.EarningDataViewHolder>() {

    var items: List<DatedAmount>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Built once per adapter, so the locale is fixed when the adapter is created. The pattern
     * gives the two-digit day, for example 7 March shows as 07.
     */
    private val dateFormat = SimpleDateFormat("dd", pickLocale())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningDataViewHolder {
        return EarningDataViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_earning_data, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: EarningDataViewHolder, position: Int) {
        items?.let {
            holder.bind(it[position])
        }
    }

    /**
     * Keeps the device locale only when it equals German or Germany exactly. Any other locale,
     * such as German for Austria, falls back to English.
     */
    private fun pickLocale(): Locale {
        return when {
            Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY -> Locale.getDefault()
            else -> Locale.ENGLISH
        }
    }

    inner class EarningDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val valueView: TextView = itemView.findViewById(R.id.itemEarningDataValueTv)
        private val titleView: TextView = itemView.findViewById(R.id.itemEarningDataTitleTv)

        private fun showDate(date: Date) {
            titleView.text = dateFormat.format(date)
        }

        fun bind(item: DatedAmount) {
            showDate(item.date)

            valueView.apply {
                setAmountColor(item.amount)
                text = MoneyFormatter.format(item.amount)
            }

        }
    }
}
