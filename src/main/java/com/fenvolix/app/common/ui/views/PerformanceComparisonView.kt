/*
 * A card that compares a current period with a previous one, showing a count and an amount for
 * each plus a trend percentage. In init it inflates view_comparison_performance, binds its
 * children and reads the title text and optional title icon from the styled attributes.
 * updateValues fills the four texts, greys the current ones when the caller marks them as zero,
 * and hands the trend to the embedded PerformancePercentageView, which chooses the colour and
 * arrow. loadingState shows or hides the loading overlay.
 */
package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.card.MaterialCardView
import app.ui.dropdown.Trend
import app.styles.StyleableAttrs
import app.common.util.setVisibleOrElse

class PerformanceComparisonView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    private val titleTv: TextView
    private val shopLoadingView: FrameLayout
    private val currentValueTv: TextView
    private val currentAmountTv: TextView
    private val previousValueTv: TextView
    private val previousAmountTv: TextView
    private val percentageView: PerformancePercentageView

    /**
     * Hiding passes View.GONE, so unlike the GoalView indicator the overlay gives up its layout
     * space. The initial false bypasses the setter, since shopLoadingView is assigned only in
     * init.
     */
    var loadingState: Boolean = false
        set(value) {
            field = value
            shopLoadingView.setVisibleOrElse(value, View.GONE)
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_comparison_performance, this, true)

        titleTv = view.findViewById(R.id.performanceComparisonTitleTv)
        shopLoadingView = view.findViewById(R.id.shopLoadingView)
        currentValueTv = view.findViewById(R.id.performanceComparisonCurrentValueTv)
        currentAmountTv = view.findViewById(R.id.performanceComparisonCurrentAmountTv)
        previousValueTv = view.findViewById(R.id.performanceComparisonPreviousValueTv)
        previousAmountTv = view.findViewById(R.id.performanceComparisonPreviousAmountTv)
        percentageView = view.findViewById(R.id.performanceComparisonPercentageView)

        val attributes = context.theme.obtainStyledAttributes(
                attrs, StyleableAttrs.performanceComparisonViewAttrs, 0, 0
        )

        // In performanceComparisonViewAttrs index 1 is the title and index 0 the icon.
        attributes.getString(1)?.let { title ->
            titleTv.text = title
        }

        // With no icon set, the resource id is 0 and no left drawable is set.
        val iconRes = attributes.getResourceId(0, 0)
        titleTv.setCompoundDrawablesWithIntrinsicBounds(
                if (iconRes != 0) ContextCompat.getDrawable(context, iconRes) else null, null, null, null
        )
    }

    fun updateValues(
            currentCount: String,
            currentAmount: String,
            previousCount: String,
            previousAmount: String,
            performance: Pair<Number, Trend>,
            isReverseColor: Boolean,
            isZeroCurrentValue: Boolean
    ) {
        // The same colour goes to both current texts so count and amount always match; the
        // previous texts keep their layout colour.
        val colorId = if (isZeroCurrentValue) R.color.grey else R.color.colorPrimary

        currentValueTv.setTextColor(ContextCompat.getColor(context, colorId))
        currentAmountTv.setTextColor(ContextCompat.getColor(context, colorId))
        currentValueTv.text = currentCount
        currentAmountTv.text = currentAmount

        previousValueTv.text = previousCount
        previousAmountTv.text = previousAmount

        // performance.first can be any Number and is converted to Double here; the Trend, not the
        // sign of that number, decides the styling.
        percentageView.updatePercentage(performance.first.toDouble(), performance.second, isReverseColor)
    }
}
