/*
 * A performance card with a title, a current value, an optional previous value and a trend
 * percentage. In init it reads styled attributes, including defaults from performanceViewStyle and
 * Widget_AppTheme_PartCardView, picks a horizontal or vertical layout, adds it and binds the child
 * views. Callers fill it with either bindTextValues for plain strings or bindSpannableValues for
 * styled text; both hide the previous value and percentage unless a previous value and a
 * performance pair are both given. loadingState toggles a loading overlay inside the chosen
 * layout.
 */
package com.fenvolix.app.common.ui.views

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.card.MaterialCardView
import app.ui.dropdown.Trend
import app.styles.StyleableAttrs
import app.common.util.makeInvisible
import app.common.util.setVisibleOrElse

class PerformanceView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    private lateinit var partLoadingView: View
    private lateinit var percentageView: PerformancePercentageView
    private lateinit var currentValueTv: TextView
    private lateinit var previousValueTv: TextView
    private lateinit var titleTv: TextView

    private val contentView: View

    init {
        val attributes = context.obtainStyledAttributes(
            attrs, StyleableAttrs.performanceViewAttrs, R.attr.performanceViewStyle, R.style.Widget_AppTheme_PartCardView
        )

        // Index 1 of performanceViewAttrs selects the horizontal layout; it defaults to vertical.
        val isHorizontal = attributes.getBoolean(1, false)
        // The single layout chosen from the attributes is added once, and the lateinit fields
        // below point at its views.
        contentView = if (isHorizontal) {
            // The layout is inflated with attachToRoot false so the returned view is the layout
            // root, which is kept as contentView and then added explicitly.
            LayoutInflater.from(context).inflate(R.layout.view_performance_horizontal, this, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_performance, this, false)
        }
        addView(contentView)

        // bindViews needs contentView assigned and must run before any lateinit field is read,
        // including by the title code below.
        bindViews()

        // Index 2 is the title text; findViewById here searches from the card itself, which now
        // contains the added layout.
        attributes.getString(2)?.let { title ->
            findViewById<TextView>(R.id.performanceTitleTv).text = title
        }

        // Without a perfIcon the title has no icon (resource 0 is no drawable).
        val drawableId = attributes.getResourceId(0, 0)
        findViewById<TextView>(R.id.performanceTitleTv).setCompoundDrawablesWithIntrinsicBounds(
            if (drawableId != 0) ContextCompat.getDrawable(context, drawableId) else null, null, null, null
        )
    }

    private fun bindViews() {
        partLoadingView = contentView.findViewById(R.id.partLoadingView)
        percentageView = contentView.findViewById(R.id.performancePercentageView)
        currentValueTv = contentView.findViewById(R.id.performanceCurrentValueTv)
        previousValueTv = contentView.findViewById(R.id.performancePreviousValueTv)
        titleTv = contentView.findViewById(R.id.performanceTitleTv)
    }

    /**
     * currentValue only steers colour: an exact 0.0 turns the text grey even when redCurrentPeriod
     * asked for red, while null keeps the red or primary colour.
     */
    fun bindTextValues(
            currentValue: Double?,
            currentValueText: String,
            previousValueText: String? = null,
            performance: Pair<Number, Trend>? = null,
            isReverseColor: Boolean = false,
            redCurrentPeriod: Boolean = false
    ) {
        currentValueTv.text = currentValueText
        val colorId = if (redCurrentPeriod) R.color.radical_red else R.color.colorPrimary
        currentValueTv.setTextColor(ContextCompat.getColor(context, colorId))
        if (currentValue == 0.0) currentValueTv.setTextColor(ContextCompat.getColor(context, R.color.grey))
        // Both previousValueText and performance are needed; if either is null both views become
        // hidden, which also clears values left from an earlier call.
        if (previousValueText != null && performance != null) {
            percentageView.updatePercentage(performance.first.toDouble(), performance.second, isReverseColor)
            previousValueTv.text = previousValueText
            percentageView.visibility = View.VISIBLE
            previousValueTv.visibility = View.VISIBLE
        } else {
            percentageView.makeInvisible()
            previousValueTv.makeInvisible()
        }
    }

    /**
     * The spannable current text goes to performanceCustomerCurrentValueTv, which is made visible
     * on every call. The colour rules match bindTextValues and act on performanceCurrentValueTv.
     */
    fun bindSpannableValues(
        currentValue: Double?,
        currentValueText: SpannableString,
        previousValueText: SpannableString? = null,
        performance: Pair<Number, Trend>? = null,
        isReverseColor: Boolean = false,
        redCurrentPeriod: Boolean = false
    ) {
        findViewById<TextView>(R.id.performanceCustomerCurrentValueTv).apply { text = currentValueText; visibility = View.VISIBLE }
        val colorId = if (redCurrentPeriod) R.color.radical_red else R.color.colorPrimary
        findViewById<TextView>(R.id.performanceCurrentValueTv).setTextColor(ContextCompat.getColor(context, colorId))
        if (currentValue == 0.0) findViewById<TextView>(R.id.performanceCurrentValueTv)
            .setTextColor(ContextCompat.getColor(context, R.color.grey))
        // The same both-or-nothing rule as bindTextValues decides whether the previous value and
        // percentage are shown.
        if (previousValueText != null && performance != null) {
            findViewById<PerformancePercentageView>(R.id.performancePercentageView).updatePercentage(
                performance.first.toDouble(), performance.second, isReverseColor
            )
            findViewById<TextView>(R.id.performancePreviousValueTv).text = previousValueText
            percentageView.visibility = View.VISIBLE
            previousValueTv.visibility = View.VISIBLE
        } else {
            percentageView.makeInvisible()
            previousValueTv.makeInvisible()
        }
    }

    /**
     * The initial false is stored without calling the setter, so the overlay keeps its layout
     * visibility until the first assignment. Hiding uses View.INVISIBLE.
     */
    var loadingState: Boolean = false
        set(value) {
            field = value
            partLoadingView.setVisibleOrElse(value, View.INVISIBLE)
        }
}
