/*
 * Shows each string of a list as one TextView row, with a check drawable at its start unless icons
 * are hidden. Toggling the icons re-renders every shown row.
 */
package adapters

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.fenvolix.fenvolix_jasmine.R

/** Rows of an ExpandableRadioButton's list: one text each, led by a check icon unless icons are hidden. */
class ExpandableListViewAdapter(
    private val context: Context,
    private val items: List<String>,
    private var hideIcons: Boolean,
) : BaseAdapter() {

    /**
     * notifyDataSetChanged makes the list call getView again, so the icon change shows on rows
     * already on screen without building a new adapter.
     */
    fun setHideIcons(hide: Boolean) {
        hideIcons = hide
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only when it is a TextView. A new row gets half the default
        // margin as top and bottom padding and as the gap to its icon, with 14sp text.
        val row = convertView as? TextView ?: TextView(context).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.margin_padding_default) / 2
            setPadding(0, padding, 0, padding)
            compoundDrawablePadding = padding
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(context.getColor(R.color.text_normal))
        }
        row.text = items[position]
        // Resource id 0 clears the start drawable, so a recycled row that showed the icon loses it
        // when icons are hidden.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(if (hideIcons) 0 else R.drawable.ic_checked_grey_circle, 0, 0, 0)
        return row
    }
}
