/*
 * Shows live-stream messages in a RecyclerView, one row layout per message. Setting items replaces
 * the list and redraws every row; the count and the binding both read items and treat null as
 * empty.
 */
package app.ui.livestream

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi2.LiveStreamMessage
import com.fenvolix.fenvolix_jasmine.R

class LiveStreamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_live_stream, parent, false)

        return LiveStreamViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so binding never runs before items is set.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LiveStreamViewHolder) {
            // Positions come from the same list's size, so the index stays in range while items is
            // unchanged.
            items?.let { holder.bind(it[position]) }
        }
    }

    /**
     * Allows to add new list or replace the previous one.
     */
    var items: List<LiveStreamMessage>? = null
        set(value) {
            field = value
            // Refreshes all rows rather than diffing, so even one added message rebinds every
            // visible row.
            notifyDataSetChanged()
        }

    inner class LiveStreamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /** Shows the message's title, body and send time; the stored notifications carry no value. */
        fun bind(message: LiveStreamMessage) {

            val typeImageView: ImageView = itemView.findViewById(R.id.typeImageView)
            val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
            val bodyTextView: TextView = itemView.findViewById(R.id.bodyTextView)
            val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
            val valueTextView: TextView = itemView.findViewById(R.id.valueTextView)

            titleTextView.text = message.title
            bodyTextView.text = message.body
            dateTextView.text = message.date
            // Cleared on each bind so that a recycled row shows no earlier text.
            valueTextView.text = ""
        }
    }
}
