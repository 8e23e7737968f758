/*
 * A card that shows progress toward a goal: the current value, the goal value, a percentage text
 * and two progress bars. In init it inflates view_goal into itself, binds every child view and
 * takes an optional title from the styled attributes. Callers then push data through updateValues,
 * which picks colours, clamps negative progress and splits progress above 100 between the main bar
 * and the over bar. The loading indicator is driven separately through loadingState.
 */
package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.card.MaterialCardView
import kotlin.math.roundToInt
import app.styles.StyleableAttrs
import app.common.util.formatPercent
import app.common.util.isZero
import app.common.util.setVisibleOrElse

class GoalView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    private val loadingView: ProgressBar
    private val goalTitleTv: TextView
    private val goalCurrentValueTv: TextView
    private val goalTotalValueTv: TextView
    private val goalProgressTv: TextView
    private val goalProgressPb: ProgressBar
    private val goalOverProgressPb: ProgressBar

    /**
     * The initial false is written to the backing field without running the setter, which matters
     * because loadingView is only assigned later in init. Hiding passes View.INVISIBLE, so the
     * card keeps its size while loading.
     */
    var loadingState: Boolean = false
        set(value) {
            field = value
            loadingView.setVisibleOrElse(value, View.INVISIBLE)
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_goal, this, true)
        loadingView = view.findViewById(R.id.loadingView)
        goalTitleTv = view.findViewById(R.id.goalTitleTv)
        goalCurrentValueTv = view.findViewById(R.id.goalCurrentValueTv)
        goalTotalValueTv = view.findViewById(R.id.goalTotalValueTv)
        goalProgressTv = view.findViewById(R.id.goalProgressTv)
        goalProgressPb = view.findViewById(R.id.goalProgressPb)
        goalOverProgressPb = view.findViewById(R.id.goalOverProgressPb)

        // Index 0 of goalViewAttrs holds the title; when it is absent getString returns null and
        // the layout's own title text is kept.
        val attributes = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.goalViewAttrs, 0, 0)

        attributes.getString(0)?.let {
            goalTitleTv.text = it
        }
    }

    /**
     * Only the lower bound is clamped: values above 100 pass through so the over bar can show the
     * excess.
     */
    private fun clampProgress(goalProgress: Double) = when {
        goalProgress < 0 -> 0.0
        else -> goalProgress
    }

    fun updateValues(
            currentValue: String, goalValue: String, goalProgress: Double, isZeroValue: Boolean
    ) {
        goalCurrentValueTv.text = currentValue
        goalTotalValueTv.text = goalValue

        // The caller decides what counts as a zero value; such values are drawn grey, all others
        // in the primary colour.
        val valueColor = when {
            isZeroValue -> R.color.grey
            else -> R.color.colorPrimary
        }
        goalCurrentValueTv.setTextColor(ContextCompat.getColor(context, valueColor))

        // The colour test uses the raw goalProgress, before clamping.
        val progressTextColor = when {
            goalProgress.isZero() -> R.color.grey
            else -> R.color.colorAccent
        }

        goalProgressTv.setTextColor(ContextCompat.getColor(context, progressTextColor))

        // negative progress is shown as 0
        val goalProgressNormalized = clampProgress(goalProgress)

        goalProgressTv.text = formatPercent(goalProgressNormalized, true)

        try {
            goalProgressPb.progress = goalProgressNormalized.roundToInt()
            // For 135.4 the main bar gets 135 and the over bar gets 135 % 100 = 35; at exactly 200
            // the over bar gets 0.
            if (goalProgressNormalized > 100) {
                goalOverProgressPb.progress = (goalProgressNormalized.roundToInt() % 100)
            } else {
                goalOverProgressPb.progress = 0
            }
        } catch (e: IllegalArgumentException) {
            goalProgressPb.progress = 0
        }
    }
}
