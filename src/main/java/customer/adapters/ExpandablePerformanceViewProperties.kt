package customer.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolix.app.common.ui.views.ExpandablePerformanceView
import com.fenvolix.fenvolix_jasmine.R

/** The row title, shown next to its icon. */
var ExpandablePerformanceView.title: String
    get() = findViewById<TextView>(R.id.expPerformanceTitleTv).text.toString()
    set(value) = setTitle(value)

/** Whether the previous-period details are shown. */
var ExpandablePerformanceView.isExpanded: Boolean
    get() = findViewById<RecyclerView>(R.id.expPerformancePreviousValueRv).visibility == View.VISIBLE
    set(value) = setExpanded(value)
