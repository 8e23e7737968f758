/*
 * Shows a list of time ranges with a tick on the selected one, where the selection is the
 * isChecked flag stored on the items themselves. A click clears the old flag and sets the new one.
 * It then asks RecyclerView to rebind both rows and reports the clicked item's granularity through
 * onItemSelected.
 */
package app.timerange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TimeRangeItemBinding
import app.kpi2.Granularity
import app.timerange2.TimeRangeItem

class TimeRangeAdapter(
    private val items: List<TimeRangeItem>
) : RecyclerView.Adapter<TimeRangeAdapter.TimeRangeViewHolder>() {

    /**
     * When this is null, clicks still move the tick but nothing else is told.
     */
    var onItemSelected: ((Granularity) -> Unit)? = null

    inner class TimeRangeViewHolder(
        binding: TimeRangeItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val timeRangeText: TextView = binding.tvTimeRange

        val tickView: ImageView = binding.ivTick

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // layoutPosition is the row as currently laid out, which indexes items directly
            // because rows follow the list order.
            val position = layoutPosition
            val prev = items.indexOfFirst { it.isChecked }

            // Uncheck the previous selection (index 1 when none is checked) and check the clicked one
            items[if (prev == -1) 1 else prev].isChecked = false
            items[position].isChecked = true

            notifyItemChanged(position)
            notifyItemChanged(prev)

            onItemSelected?.invoke(items[position].timePeriod)
        }
    }

    private fun bindItem(holder: TimeRangeViewHolder, position: Int) {
        items[position].also {
            holder.timeRangeText.text = it.namePeriod

            // Unchecked rows use GONE rather than INVISIBLE, so they leave no space for the tick.
            holder.tickView.visibility = if (it.isChecked) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TimeRangeViewHolder {
        return TimeRangeViewHolder(
            TimeRangeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: TimeRangeViewHolder,
        position: Int
    ) {
        bindItem(holder, position)
    }
}
