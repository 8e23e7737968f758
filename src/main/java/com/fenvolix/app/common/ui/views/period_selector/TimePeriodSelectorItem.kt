/*
 * A selectable text option: a click checks it only if it was unchecked, adds the checked state to
 * its drawable state so state-based backgrounds and colors can react, and reports its view id to
 * the EventListener. Clicking never unchecks it, so the owning group must clear the other items
 * itself. Its starting checked value is read from index 0 of its styled attributes.
 */
package com.fenvolix.app.common.ui.views.period_selector

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.styles.StyleableAttrs
import app.ui.constants.CheckedStateSet
import com.google.android.material.textview.MaterialTextView

class TimePeriodSelectorItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MaterialTextView(context, attrs, defStyle), View.OnClickListener
{
    interface EventListener {
        fun onItemClicked(checkedId: Int)
    }

    var eventListener: EventListener? = null

    // Converts dp to pixels for the current display density and truncates toward zero: 16dp at
    // density 2.0 gives 32px, and 6dp at density 1.5 gives 9px.
    private val dpToPx: (Float) -> Int = { dp ->
        val metrics = context.resources.displayMetrics
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    var isChecked: Boolean = false
        set(value) {
            field = value
            // Refreshing makes the view rebuild its drawable state through onCreateDrawableState,
            // which adds or drops the checked state.
            refreshDrawableState()
        }

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, StyleableAttrs.timePeriodSelectorItem, 0, 0
        )

        // Index 0 of the styleable array holds the checked flag, which defaults to false when the
        // attribute is absent.
        isChecked = attributes.getBoolean(
            0, false
        )

        init()
    }

    private fun init() {
        setPadding(
            /* left = */ dpToPx(16f),
            /* top = */ dpToPx(6f),
            /* right = */ dpToPx(16f),
            /* bottom = */ dpToPx(6f)
        )

        setOnClickListener(this)
    }

    // Acts only on the unchecked to checked change, so a second click on a checked item does
    // nothing and sends no event.
    private fun selectIfUnchecked() {
        if (!isChecked) {
            val old = isChecked
            isChecked = !old
            refreshDrawableState()
            eventListener?.onItemClicked(id)
        }
    }

    override fun onClick(v: View?) {
        selectIfUnchecked()
    }

    // One extra slot is reserved in the array from super, and mergeDrawableStates writes the
    // checked state into that space when the item is checked.
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val newExtraSpace = extraSpace + 1
        val drawableState = super.onCreateDrawableState(newExtraSpace)

        if (isChecked) {
            mergeDrawableStates(drawableState, CheckedStateSet.getCheckedStateSet())
        }

        return drawableState
    }
}
