/*
 * Backs a login field's suggestion dropdown with saved credentials. replaceItems loads the full
 * set, and the filter keeps the entries whose login contains the typed text. publishResults copies
 * those matches into the list that getCount, getItem and both view methods read. Nothing shows
 * until a filter pass runs, because filteredItems starts empty and replaceItems never touches it.
 */
package login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.kpi2.UserCredentials
import com.fenvolix.fenvolix_jasmine.R

class AutocompleteAdapter(
        context: Context,
        resourceId: Int
) : ArrayAdapter<UserCredentials>(context, resourceId) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Source set for filtering; performFiltering reads it on the Filter's worker thread.
     */
    private val allItems: MutableList<UserCredentials> = mutableListOf()

    /**
     * Only list the adapter exposes; every position given to getItem or the view methods indexes
     * into it.
     */
    private val filteredItems = mutableListOf<UserCredentials>()

    private val filter = object: Filter() {

        override fun convertResultToString(resultValue: Any?): CharSequence {
            // A picked suggestion is written back into the text field as its login; any other
            // value yields an empty string.
            return (resultValue as? UserCredentials)?.login.orEmpty()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Null or empty input matches nothing rather than everything, so clearing the field
            // empties the dropdown; typing "AN" against logins "anna" and "bob" keeps only "anna",
            // case ignored.
            val list = if (constraint.isNullOrEmpty()) {
                emptyArray<UserCredentials>()
            } else {
                allItems.filter { it.login.contains(constraint, ignoreCase = true) }.toTypedArray()
            }
            return FilterResults().apply {
                values = list
                count = list.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Results that are missing or not an item array leave the list untouched
            val items = results?.values as? Array<UserCredentials> ?: return
            // An empty result clears filteredItems and invalidates the list.
            filteredItems.clear()
            filteredItems.addAll(items)
            if (items.isNotEmpty()) {
                notifyDataSetChanged()
            } else notifyDataSetInvalidated()
        }
    }

    private fun createDropDownView(parent: ViewGroup): View {
        return inflater.inflate(R.layout.dropdown_menu_popup_item, parent, false)
    }

    /**
     * Changes only the source set; shown rows change on the next filter pass.
     */
    fun replaceItems(data: List<UserCredentials>) {
        allItems.clear()
        allItems.addAll(data)
    }

    override fun getItem(position: Int): UserCredentials {
        return filteredItems[position]
    }

    override fun getCount() = filteredItems.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given, otherwise inflates one without attaching it to
        // parent.
        val view = convertView ?: createDropDownView(parent)
        view.findViewById<TextView>(R.id.textViewAutocompleteItemTitle).text = filteredItems[position].login

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: createDropDownView(parent)

        view.findViewById<TextView>(R.id.textViewAutocompleteItemTitle).text = filteredItems[position].login

        // The text is set on the view here and the view is returned as is.
        return view
    }

    override fun getFilter(): Filter {
        return filter
    }

}
