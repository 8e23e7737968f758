/*
 * A card that shows two performance rows, each with a current value, an optional previous value
 * and a percentage indicator, plus a loading overlay. The layout is inflated and its child views
 * are cached in init, so every lateinit field is set before bindData or loadingState can be used.
 * bindData feeds each Data object through the shared bindPerformance routine, which targets one
 * row's set of views. Title and icon come from styled attributes read once at construction.
 */
package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.util.makeInvisible
import app.common.util.makeVisible
import app.common.util.setVisibleOrElse
import app.styles.StyleableAttrs
import app.ui.dropdown.Trend
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.card.MaterialCardView

class DoubledPerformanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs) {
    private lateinit var partLoadingView: View
    private lateinit var divider: View
    private lateinit var performanceTitleTv: TextView
    private lateinit var performanceCurrentValueTv: TextView
    private lateinit var performancePreviousValueTv: TextView
    private lateinit var performancePercentageView: PerformancePercentageView
    private lateinit var performanceCurrentValueTv2: TextView
    private lateinit var performancePreviousValueTv2: TextView
    private lateinit var performancePercentageView2: PerformancePercentageView
    private lateinit var upperPerformanceName: TextView
    private lateinit var lowerPerformanceName: TextView

    /**
     * Backing field for loadingState; the overlay's visibility is only changed through that
     * setter, so until then it keeps its layout visibility.
     */
    private var _loading = false

    init {
        initViews(context, attrs)
    }

    private fun applyMetaData(metaData: PerformanceMetaData?) {
    }

    /** Reads style attributes, inflates the layout and saves references to layout elements */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Attribute values resolve from the XML attrs first, then the theme's
        // performanceViewStyle, then the Widget_AppTheme_PartCardView fallback style, using the
        // ExpandablePerformanceView styleable set.
        val array = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.ExpandablePerformanceView,
            R.attr.performanceViewStyle,
            R.style.Widget_AppTheme_PartCardView
        )

        // attachToRoot is true, so the inflated children are added to this card and inflate
        // returns the card itself; the findViewById calls in apply therefore search this view.
        LayoutInflater.from(context).inflate(R.layout.view_doubled_performance, this, true).apply {
            partLoadingView = findViewById(R.id.partLoadingView)

            divider = findViewById(R.id.divider)
            performanceTitleTv = findViewById(R.id.performanceTitleTv)

            performanceCurrentValueTv = findViewById(R.id.performanceCurrentValueTv)
            performanceCurrentValueTv2 = findViewById(R.id.performanceCurrentValueTv2)
            performancePreviousValueTv = findViewById(R.id.performancePreviousValueTv)
            performancePreviousValueTv2 = findViewById(R.id.performancePreviousValueTv2)
            performancePercentageView = findViewById(R.id.performancePercentageView)
            performancePercentageView2 = findViewById(R.id.performancePercentageView2)

            upperPerformanceName = findViewById(R.id.upperPerformanceName)
            lowerPerformanceName = findViewById(R.id.lowerPerformanceName)
        }

        // Title attribute
        array.getString(1)?.let {
            performanceTitleTv.text = it
        }
        // Icon attribute
        val iconId = array.getResourceId(0, 0)
        // A resource id of 0 means the attribute was absent, which passes null and leaves the
        // title with no start drawable.
        performanceTitleTv.setCompoundDrawablesWithIntrinsicBounds(if (iconId != 0) ContextCompat.getDrawable(context, iconId) else null, null, null, null)
    }

    /**
     * The parameters shadow the fields of the same name, so one routine can fill either row
     * depending on which views the caller passes.
     */
    private fun bindPerformance(
        data: Data,
        performanceCurrentValueTv: TextView,
        performancePreviousValueTv: TextView,
        performancePercentageView: PerformancePercentageView
    ) {
        performanceCurrentValueTv.text = data.currentValueText
        val colorID = if (data.redCurrentPeriod) {
            R.color.radical_red
        } else {
            R.color.colorPrimary
        }
        performanceCurrentValueTv.setTextColor(ContextCompat.getColor(context, colorID))
        // Zero values are shown in grey.
        if (data.currentValue == 0.0) {
            performanceCurrentValueTv.setTextColor(ContextCompat.getColor(context, R.color.grey))
        }
        // Both the previous text and the performance pair are required; if either is missing, the
        // two views become invisible but keep their space. Their old text is not cleared.
        if (data.previousValueText == null || data.performance == null) {
            makeInvisible(performancePercentageView)
            makeInvisible(performancePreviousValueTv)
            return
        }

        makeVisible(performancePercentageView)
        makeVisible(performancePreviousValueTv)
        // The Number is widened to Double, so Pair(12, trend) arrives as 12.0 and a Float works
        // equally.
        performancePercentageView.updatePercentage(data.performance.first.toDouble(), data.performance.second, data.isReverseColor)
        performancePreviousValueTv.text = data.previousValueText
    }

    /**
     * data1 fills the unsuffixed views and data2 fills the views ending in 2; the two rows are
     * bound independently, so the order of the calls does not matter.
     */
    fun bindData(
        data1: Data,
        data2: Data,
        metaData: PerformanceMetaData? = null,
    ) {
        applyMetaData(metaData)
        bindPerformance(
            data2,
            performanceCurrentValueTv2,
            performancePreviousValueTv2,
            performancePercentageView2
        )
        bindPerformance(
            data1,
            performanceCurrentValueTv,
            performancePreviousValueTv,
            performancePercentageView
        )
        // The divider and both name labels are only revealed here, so before the first bindData
        // they keep their layout visibility.
        makeVisible(divider)
        makeVisible(upperPerformanceName)
        makeVisible(lowerPerformanceName)
    }

    var loadingState: Boolean
        get() = _loading
        set(value) {
            _loading = value
            // When loading is off, the overlay becomes INVISIBLE rather than GONE, so the card's
            // measured size stays the same.
            setVisibleOrElse(partLoadingView, value, invisibleOrGone = View.INVISIBLE)
        }

    /**
     * Abstract class to describe metadata for the view
     */
    abstract class PerformanceMetaData

    /**
     * Describes performance data for one part of the view
     */
    data class Data(
        val currentValue: Double?,
        val currentValueText: String?,
        val previousValueText: String? = null,
        val performance: Pair<Number, Trend>? = null,
        val isReverseColor: Boolean = false,
        val redCurrentPeriod: Boolean = false
    )
}
