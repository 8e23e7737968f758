/*
 * Shows one row per dashboard tab, each with a localized label and a switch, and reports switch
 * changes through checkedListener as the tab's section and the new state. Replacing items rebinds
 * every row. Each bind restores the switch without firing the listener, then reattaches it.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.kpi2.DashboardItem
import app.kpi2.DashboardTab
import com.fenvolix.fenvolix_jasmine.R
import app.common.util.setCheckedVisible

class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, toggles are ignored. The owner sets it to receive the section and
     * isChecked of a switched row.
     */
    var checkedListener: ((DashboardTab, Boolean) -> Unit)? = null

    /**
     * Every assignment redraws the whole list through notifyDataSetChanged(), even when only one
     * item changed. Changing the list's contents in place does not trigger a redraw.
     */
    var items: List<DashboardItem> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder returns a TabViewHolder for every view type, so this check passes for
        // every row.
        if (holder is TabViewHolder) {
            val item = this.items[position]
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rawView = LayoutInflater.from(parent.context).inflate(R.layout.item_tab, parent, false)
        return TabViewHolder(rawView)
    }

    inner class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(page: DashboardItem) {
            // The views are looked up again on every bind rather than stored in the holder.
            val tv = itemView.findViewById<TextView>(R.id.tabTextView)
            val switch = itemView.findViewById<SwitchCompat>(R.id.tabSwitchCompat)
            // Detach the listener while restoring the state so binding does not report a change
            switch.setOnCheckedChangeListener(null)
            switch setCheckedVisible page.isEnabled
            // The new lambda captures this page's section, so a recycled row reports the tab it
            // currently shows, not the one it showed before.
            switch.setOnCheckedChangeListener { _, isChecked -> checkedListener?.invoke(page.section, isChecked) }

            // Sections not listed here fall to else and keep whatever label the recycled row had
            // from its previous bind.
            when (page.section) {
                DashboardTab.LEADERBOARD ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_leaderboard)

                DashboardTab.EXECUTIVE ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_executive)

                DashboardTab.PERFORMANCE ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_performance)

                DashboardTab.SUBSCRIPTION_PRODUCTS ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_subscription_products)

                DashboardTab.SALES ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_sales)

                DashboardTab.CUSTOMERS ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_customers)

                DashboardTab.AFFILIATES ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_affiliates)

                DashboardTab.EARNINGS ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_earnings)

                DashboardTab.PAYOUTS ->
                    tv.text = itemView.context.getString(R.string.dashboard_tab_payouts)

                else -> Unit
            }
        }
    }
}
