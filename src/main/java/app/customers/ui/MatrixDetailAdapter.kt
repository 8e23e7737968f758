/*
 * Lists label/value text pairs, one row each. A null rows value counts as empty, and any
 * assignment rebinds everything. Each row sets its title and value text and passes whether it sits
 * at position zero to the divider's visibility helper.
 */
package app.customers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.setGoneOrVisible
import com.fenvolix.fenvolix_jasmine.R
import app.common.util.NullableMath

class MatrixDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var rows: List<Pair<String, String>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Null rows report zero items, so no row is bound until a list is set.
     */
    override fun getItemCount(): Int = rows?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MatrixDetailViewHolder) {
            rows?.let { rows ->
                NullableMath.ifBothNotNull(rows[position].first, rows[position].second) { title: String, value: String ->
                    holder.bind(title, value)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_customers_matrix_data, parent, false)
        return MatrixDetailViewHolder(root)
    }

    inner class MatrixDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(title: String, value: String) {
            val customersMatrixTitleTv =
                itemView.findViewById<TextView>(R.id.itemCustomersMatrixDataTitleTv)
            val customersMatrixValueTv =
                itemView.findViewById<TextView>(R.id.itemCustomersMatrixDataValueTv)
            val divider =
                itemView.findViewById<View>(R.id.itemCustomersMatrixDivider)

            customersMatrixTitleTv.text = title
            customersMatrixValueTv.text = value

            // Uses adapterPosition rather than the bound position. Only the row currently at
            // position 0 passes true.
            divider.setGoneOrVisible(adapterPosition == 0)
        }
    }

}
