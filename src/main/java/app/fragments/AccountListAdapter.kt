/*
 * Shows a single-choice list of accounts mixed with headers and spacers in a RecyclerView. Each
 * item type maps to a view type number, which picks the holder to inflate and how it is bound.
 * Tapping an account row moves the check mark by mutating isChecked on the old and new items,
 * rebinds both rows and reports the tapped userId. The list is never copied, so the flipped items
 * are the caller's own objects.
 */
package app.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accounts2.AccountListItem
import app.accounts2.AccountListItemBase
import app.accounts2.HeaderListItem
import app.accounts2.SpacerListItem
import app.databinding.AccountItemBinding
import app.databinding.DividerItemBinding
import app.databinding.HeaderItemBinding
import com.fenvolix.fenvolix_jasmine.R
import region.Region

class AccountListAdapter(private val values: List<AccountListItemBase>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner; while null, taps still move the check mark but report nothing.
     */
    var onItemClick: ((String) -> Unit)? = null


    inner class AccountViewHolder(binding: AccountItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val flagView: ImageView = binding.ivRegionFlag
        val fullNameView: TextView = binding.tvFullName
        val tickView: ImageView = binding.ivTick

        init {
            // Only account rows get a click listener, so the tapped item cast in onClick is always
            // an AccountListItem.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val adapterPosition = layoutPosition

            // Without a checked account, the entry at position 1 is treated as the current one
            val currentCheckPosition = values.indexOfFirst { it is AccountListItem && it.isChecked }
            val current = values[if (currentCheckPosition == -1) 1 else currentCheckPosition] as AccountListItem
            val clicked = values[adapterPosition] as AccountListItem

            // Unchecking before checking matters when the tapped row is already the checked one:
            // both names point at the same item, which ends checked. Example: checked row 3, tap
            // row 5; row 3 loses the tick, row 5 gains it, both rebind.
            current.isChecked = false
            clicked.isChecked = true
            notifyItemChanged(adapterPosition)
            notifyItemChanged(currentCheckPosition)

            onItemClick?.invoke(clicked.userId)
        }
    }

    private fun setRegionFlag(holder: AccountViewHolder, item: AccountListItem) {
        // Region.EU gets the EU flag; every other region value falls back to the USA drawable,
        // applied as the view background.
        val drawable = holder.itemView.context.getDrawable(
            if (item.region == Region.EU) R.drawable.ic_eu else R.drawable.ic_usa
        )
        holder.flagView.background = drawable
    }


    inner class HeaderViewHolder(binding: HeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val headerView: TextView = binding.tvHeader
    }

    inner class SpacerViewHolder(binding: DividerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Codes must match onCreateViewHolder; the when has no else, so a new subtype of
     * AccountListItemBase fails to compile until it gets a code.
     */
    override fun getItemViewType(position: Int) = when (val item = values[position]) {
        is AccountListItem -> 0
        is HeaderListItem -> 1
        is SpacerListItem -> 2
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = values[position]) {
            is AccountListItem -> {
                val itemHolder = holder as AccountViewHolder
                setRegionFlag(itemHolder, item)
                itemHolder.fullNameView.text = item.fullName
                // Both visibility states are written because a recycled holder keeps the previous
                // row's tick.
                itemHolder.tickView.visibility = if (item.isChecked) View.VISIBLE else View.GONE
            }

            is HeaderListItem -> {
                val itemHolder = holder as HeaderViewHolder
                itemHolder.headerView.text = item.title
            }

            is SpacerListItem -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = AccountItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AccountViewHolder(binding)
            }

            1 -> {
                val binding =
                    HeaderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                HeaderViewHolder(binding)
            }

            2 -> {
                val binding = DividerItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SpacerViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type!")
        }
    }
}
