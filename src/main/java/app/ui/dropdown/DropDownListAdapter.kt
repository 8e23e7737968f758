/*
 * Backs a drop-down list with DropDownListItem entries, rendering each name in a row and reporting
 * each tap to the callback with the row's position and item.
 */
package app.ui.dropdown

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fenvolix.fenvolix_jasmine.R

class DropDownListAdapter(
    context: Context,
    items: ArrayList<DropDownListItem>,
    private val callback: (position: Int, item: DropDownListItem) -> Unit
) : ArrayAdapter<DropDownListItem>(context, R.layout.view_drop_down_list_item, items) {

    /**
     * Skips the callback when there is no item at that position.
     */
    private fun onItemClick(position: Int, view: View) {
        getItem(position)?.let { dropDownListItem ->
            callback.invoke(position, dropDownListItem)
        }
    }

    /**
     * Inflates a new row on every call and sets its title from the item's name; the click handler
     * captures this call's position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.view_drop_down_list_item, parent, false)

        view.findViewById<TextView>(android.R.id.title).also {
            it.text = getItem(position)?.name
        }

        view.setOnClickListener { view ->
            onItemClick(position, view)
        }

        return view
    }

}
