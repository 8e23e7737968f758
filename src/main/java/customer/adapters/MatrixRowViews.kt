package customer.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolix.app.common.ui.views.ExpandablePerformanceView
import com.fenvolix.fenvolix_jasmine.R

/** The row's title (the customer status). */
internal var ExpandablePerformanceView.title: String
    get() = findViewById<TextView>(R.id.expPerformanceTitleTv).text.toString()
    set(value) = setTitle(value)

/** Whether the row shows its detail list. */
internal var ExpandablePerformanceView.isExpanded: Boolean
    get() = findViewById<RecyclerView>(R.id.expPerformancePreviousValueRv).visibility == View.VISIBLE
    set(value) = setExpanded(value)
