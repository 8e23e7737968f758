/*
 * A layout showing one metric with its current value, an optional previous value with a percentage
 * indicator, and a collapsible list of string pairs. init inflates the main layout and a separate
 * loading overlay into this view. It also attaches one adapter that setList later refills. Callers
 * drive all state through bindValues, setExpanded and loadingState; this class registers no click
 * handling of its own.
 */
package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.makeInvisible
import app.common.util.setGoneOrVisible
import app.common.util.setVisibleOrElse
import app.customers.ui.MatrixDetailAdapter
import app.ui.dropdown.Trend
import com.fenvolix.fenvolix_jasmine.R

class ExpandablePerformanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val previousValueList: RecyclerView
    private val currentValueTv: TextView
    private val percentageView: PerformancePercentageView
    private val previousValueTv: TextView
    private val expandButton: ImageView
    private val titleTv: TextView
    private val loadingView: FrameLayout

    private var _loading = false
    /**
     * This property initializer runs before the init block because it is declared first, so the
     * adapter already exists when init attaches it to the list.
     */
    private val adapter = MatrixDetailAdapter()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_performance_expandable, this, true)
        previousValueList = view.findViewById(R.id.expPerformancePreviousValueRv)
        currentValueTv = view.findViewById(R.id.expPerformanceCurrentValueTv)
        percentageView = view.findViewById(R.id.expPerformancePercentageView)
        previousValueTv = view.findViewById(R.id.expPerformancePreviousValueTv)
        expandButton = view.findViewById(R.id.expPerformanceBt)
        titleTv = view.findViewById(R.id.expPerformanceTitleTv)

        // Taken from its own layout inflated into this view.
        loadingView = View.inflate(context, R.layout.part_loading_view, this).findViewById(R.id.shopLoadingView)

        previousValueList.layoutManager = LinearLayoutManager(context)
        previousValueList.adapter = adapter
    }

    /**
     * This applies the same colour and visibility rules as DoubledPerformanceView.bindPerformance,
     * but it takes the values as separate parameters instead of a Data object.
     */
    fun bindValues(
        currentValue: Double?,
        currentValueText: String?,
        previousValueText: String? = null,
        performance: Pair<Number, Trend>? = null,
        isReverseColor: Boolean = false,
        redCurrentPeriod: Boolean = false
    ) {
        currentValueTv.text = currentValueText
        val colorID = if (redCurrentPeriod) R.color.radical_red else R.color.colorPrimary
        currentValueTv.setTextColor(ContextCompat.getColor(context, colorID))
        // Zero values are shown in grey.
        if (currentValue == 0.0) {
            currentValueTv.setTextColor(ContextCompat.getColor(context, R.color.grey))
        }
        // An early return hides the percentage and previous text without clearing them and keeps
        // their layout space.
        if (previousValueText == null || performance == null) {
            makeInvisible(percentageView)
            makeInvisible(previousValueTv)
            return
        }
        percentageView.visibility = View.VISIBLE
        previousValueTv.visibility = View.VISIBLE
        percentageView.updatePercentage(performance.first.toDouble(), performance.second, isReverseColor)
        previousValueTv.text = previousValueText
    }

    fun setExpanded(expand: Boolean) {
        // The list is hidden when expand is false and shown when it is true, and the arrow points
        // up only while the list is shown.
        setGoneOrVisible(previousValueList, !expand)
        expandButton.setImageResource(if(expand) R.drawable.ic_vector_up else R.drawable.ic_vector_down)
    }

    var loadingState: Boolean
        get() = _loading
        set(value) {
            _loading = value
            setVisibleOrElse(loadingView, value, invisibleOrGone = View.INVISIBLE)
        }

    fun setIcon(resID: Int) {
        // A resID of 0 clears the start drawable.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(resID, 0, 0, 0)
    }

    fun setList(list: List<Pair<String, String>>) {
        // Each Pair is one row of the expandable list, and the call replaces whatever rows were
        // set before.
        adapter.rows = list
    }

    fun setTitle(title: String) {
        titleTv.text = title
    }
}
