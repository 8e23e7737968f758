/*
 * A small label that shows a percentage with a background, a text colour and an arrow icon chosen
 * from a Trend. updatePercentage is the only entry point: it sets the background and the formatted
 * text, then calls one of three style helpers. Positive and negative trends each have a normal and
 * a reversed colour scheme, so a metric where a rise is bad can show red for up and accent for
 * down.
 */
package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import app.ui.dropdown.Trend
import app.common.util.formatPercent

class PerformancePercentageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val valueTv: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_performance_percentage, this, true)
        valueTv = view.findViewById(R.id.viewPerformanceTv)
    }

    /**
     * A fall is red with a down arrow normally; with isReverseColor it uses the accent colour and
     * the blue down arrow.
     */
    private fun applyNegativeStyle(isReverseColor: Boolean) {
        val stylerCompat: Int
        if (!isReverseColor) {
            valueTv.setTextColor(ContextCompat.getColor(context, R.color.radical_red))
            stylerCompat = R.drawable.ic_performance_down
        } else {
            valueTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            stylerCompat = R.drawable.ic_performance_down_blue
        }
        valueTv.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, stylerCompat), null, null, null
        )
    }

    /**
     * Mirror of applyNegativeStyle: accent with an up arrow normally, red with the red up arrow
     * when reversed.
     */
    private fun applyPositiveStyle(isReverseColor: Boolean) {
        val stylerCompat: Int
        if (!isReverseColor) {
            valueTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            stylerCompat = R.drawable.ic_performance_up
        } else {
            valueTv.setTextColor(ContextCompat.getColor(context, R.color.radical_red))
            stylerCompat = R.drawable.ic_performance_up_red
        }
        valueTv.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, stylerCompat), null, null, null
        )
    }

    /**
     * Stable clears any arrow left from an earlier call and ignores isReverseColor.
     */
    private fun applyStableStyle() {
        valueTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        valueTv.setTextColor(ContextCompat.getColor(context, R.color.grey))
    }

    fun updatePercentage(
            progressValue: Double,
            performance: Trend,
            isReverseColor: Boolean = false,
            isDarkBackground: Boolean = false
    ) {
        // A dark background gets the translucent black shape; otherwise the light rounded shape is
        // used.
        val valueBgId = if (!isDarkBackground) R.drawable.shape_concrete_round_corners
        else R.drawable.shape_black_opacity_background
        valueTv.background = ContextCompat.getDrawable(context, valueBgId)
        valueTv.text = formatPercent(progressValue)
        // Styling comes only from the Trend; progressValue's sign is never checked. A Trend value
        // outside these three leaves the previous colour and icon in place.
        when (performance) {
            Trend.POSITIVE -> applyPositiveStyle(isReverseColor)
            Trend.NEGATIVE -> applyNegativeStyle(isReverseColor)
            Trend.STABLE -> applyStableStyle()
            else -> Unit
        }
    }
}
