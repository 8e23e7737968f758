/*
 * Shows a fixed list of KPI rows, section headers and dividers in a RecyclerView, and lets the
 * user pick one KPI at a time. getItemViewType maps each item's subtype to view-type code 0, 1 or
 * 2. onCreateViewHolder turns that code into the matching holder, and onBindViewHolder fills the
 * holder from the item at its position. Selection state lives in the items' isChecked flags. The
 * KPI holder's click handler moves the flag from the checked item to the clicked one, redraws both
 * rows and passes the clicked item to onItemSelected.
 */
package app.factories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DividerItemBinding
import app.databinding.HeaderItemBinding
import app.databinding.KpiItemBinding
import app.kpi3.DividerItem
import app.kpi3.KpiHeaderItem
import app.kpi3.KPIListItem
import app.kpi3.KpiListItemBase

class KpiListAdapter(private val items: List<KpiListItemBase>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Called after a tap has moved the check mark, with the newly checked item; while it is null,
     * taps only update the list.
     */
    var onItemSelected:((KPIListItem) -> Unit)? = null
    /**
     * The when has no else branch, so it compiles only because these three subtypes cover every
     * KpiListItemBase; the codes returned here must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is KPIListItem -> 0
        is KpiHeaderItem -> 1
        is DividerItem -> 2
    }

    /**
     * Each branch inflates with attachToParent false, because RecyclerView attaches the row
     * itself; any other code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                KpiViewHolder(
                    KpiItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            1 -> {
                HeaderViewHolder(
                    HeaderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            2 -> {
                PlaceholderViewHolder(
                    DividerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException("Invalid view type!")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The holder type chooses the cast: a holder is created for its position's view type, so a
     * KpiViewHolder is bound only to a KPIListItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is KpiViewHolder -> {

                item as KPIListItem
                holder.kpiText.text = item.nameKPI
                // Both states are set because holders are recycled; GONE keeps an unchecked row
                // from reserving space for the tick.
                holder.tickImage.visibility = if (item.isChecked) View.VISIBLE else View.GONE
            }
            is HeaderViewHolder -> {
                (item as KpiHeaderItem)
                holder.header.text = item.title
            }
            is PlaceholderViewHolder -> {
            }
        }
    }

    inner class KpiViewHolder(binding: KpiItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val kpiText: TextView = binding.tvKpi
        val tickImage: ImageView = binding.ivTick

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The position as currently laid out is used to index items directly.
            val clickedPosition = layoutPosition

            // The first KPI whose isChecked is true, or -1 when none is checked.
            val oldPosition = items.indexOfFirst {
                (it as? KPIListItem)?.isChecked == true
            }

            val clickedItem = items[clickedPosition] as KPIListItem

            // Without a checked item, the item at position 1 is treated as the previous selection.
            val oldSelectedItem = if (oldPosition == -1) {
                items[1] as KPIListItem
            } else {
                items[oldPosition] as KPIListItem
            }
            // The old flag is cleared before the new one is set, so tapping the row that is
            // already checked leaves it checked.
            oldSelectedItem.isChecked = false
            clickedItem.isChecked = true

            // Both rows are rebound so the tick moves, and onItemSelected runs only after the
            // flags are updated.
            notifyItemChanged(clickedPosition)
            notifyItemChanged(oldPosition)

            onItemSelected?.invoke(clickedItem)
        }
    }

    // Header ViewHolder
    inner class HeaderViewHolder(binding: HeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val header: TextView = binding.tvHeader
    }

    // Divider ViewHolder
    inner class PlaceholderViewHolder(binding: DividerItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
