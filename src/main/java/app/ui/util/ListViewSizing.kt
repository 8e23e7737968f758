/*
 * Resizes a ListView to the full height of its rows, assuming every row is 60dp tall instead of
 * measuring them.
 */
package app.ui.util

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ListView

abstract class ListViewSizing {

    companion object {
        fun fitListViewToContent(listView: ListView) {
            // Without an adapter the view is left as it is.
            val adapter = listView.adapter ?: return

            // pre-defined list item height
            val itemHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60F,
                Resources.getSystem().displayMetrics
            )
            val totalItemsHeight = (adapter.count * itemHeight).toInt()

            val params: ViewGroup.LayoutParams = listView.layoutParams
            // With 5 rows at density 2, the rows give 5 × 120 = 600px and 2px dividers add 10, so
            // the height becomes 610px.
            params.height = totalItemsHeight + listView.dividerHeight * adapter.count
            listView.layoutParams = params
            listView.requestLayout()
        }
    }

}
