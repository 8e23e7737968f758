/*
 * A radio-group style selector that maps TimePeriodSelectorItem children to Granularity values. At
 * construction it inflates its layout, collects the items from the first ConstraintLayout child
 * and registers itself as each item's listener. A click on an item unchecks every other item and
 * passes the item's Granularity to onPeriodChanged. Selecting a period in code goes through
 * selectPeriod, which simulates a click so the same path runs. The current period is read back
 * from whichever item is checked, not from a stored value.
 */
package com.fenvolix.app.common.ui.views.period_selector

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.common.util.makeGone
import app.kpi2.Granularity
import app.styles.StyleableAttrs
import app.ui.constants.TimePeriodSelectorLog
import com.fenvolix.fenvolix_jasmine.R

class TimePeriodSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), TimePeriodSelectorItem.EventListener {
    // event listener

    var onPeriodChanged: ((Granularity) -> Unit)? = null

    private lateinit var dailyItem: TimePeriodSelectorItem
    private lateinit var weeklyItem: TimePeriodSelectorItem
    private lateinit var monthlyItem: TimePeriodSelectorItem

    /**
     * The getter ignores the backing field and derives the period from the checked item, so it
     * throws IllegalStateException if no item is checked. The setter triggers a simulated click.
     */
    var selectedPeriod: Granularity = Granularity.MONTHLY
        get() = periodForItemId(checkedPeriodItemId)
        set(value) { field = value; selectPeriod(value) }

    private val items: MutableSet<TimePeriodSelectorItem> = linkedSetOf()

    init {
        inflate(context, R.layout.view_time_period_selector, this).run {
            dailyItem = findViewById(R.id.periodSelectorDailyRadioButton)
            weeklyItem = findViewById(R.id.periodSelectorWeeklyRadioButton)
            monthlyItem = findViewById(R.id.periodSelectorMonthlyRadioButton)
        }

        val attributes = context.theme.obtainStyledAttributes(
            attrs, StyleableAttrs.timePeriodSelectorView, 0, 0
        )

        val isMain = attributes.getBoolean(
            0, false
        )

        // In main mode the daily option is hidden and the weekly item is relabelled as a total
        // option and checked. Monthly is unchecked.
        if (isMain) {
            dailyItem.makeGone()
            weeklyItem.setText(R.string.period_selector_total)
            weeklyItem.isChecked = true
            monthlyItem.isChecked = false
        }

        (children.filterIsInstance<ConstraintLayout>().first().children
            .filterIsInstance<TimePeriodSelectorItem>())
            .forEach { items.add(it) }

        // Items are found only among the direct children of the first ConstraintLayout. first()
        // throws if there is no such layout, but an empty item set only logs a warning.
        if (items.isEmpty()) Log.w(TimePeriodSelectorLog.getTag(), "TimePeriodSelectorView doesn't contains any TimePeriodSelectorItem child")

        items.forEach { it.eventListener = this }
    }

    // Observer

    override fun onItemClicked(checkedId: Int) {
        // By this point the clicked item has already checked itself, so clearing the rest leaves
        // exactly that one checked.
        items.filterNot { it.id == checkedId }.forEach { it.isChecked = false }

        onPeriodChanged?.invoke(periodForItemId(checkedId))
    }

    private val checkedPeriodItemId: Int
        get() {
            return items
                .firstOrNull { it.isChecked }?.id
                ?: throw IllegalStateException("checked period could't be found")
        }

    /**
     * callOnClick runs the item's own click handling, so an already checked item fires no event,
     * and an id with no matching item is ignored.
     */
    private fun checkItemById(buttonId: Int) {
        items
            .firstOrNull { it.id == buttonId }
            ?.callOnClick()
    }

    /**
     * Any id that matches none of the branches falls through to DAILY, including the daily item's
     * own id.
     */
    private fun periodForItemId(checkedId: Int): Granularity {
        return when (checkedId) {
            R.id.periodSelectorMonthlyRadioButton -> Granularity.MONTHLY
            R.id.periodSelectorQuarterlyRadioButton -> Granularity.QUARTERLY
            R.id.periodSelectorWeeklyRadioButton -> Granularity.WEEKLY
            R.id.periodSelectorYearlyRadioButton -> Granularity.YEARLY
            else -> Granularity.DAILY
        }
    }

    /**
     * Any Granularity outside these five returns without changing the selection.
     */
    fun selectPeriod(timePeriod: Granularity) {
        checkItemById(
            when (timePeriod) {
                Granularity.DAILY -> R.id.periodSelectorDailyRadioButton
                Granularity.WEEKLY -> R.id.periodSelectorWeeklyRadioButton
                Granularity.MONTHLY -> R.id.periodSelectorMonthlyRadioButton
                Granularity.QUARTERLY -> R.id.periodSelectorQuarterlyRadioButton
                Granularity.YEARLY -> R.id.periodSelectorYearlyRadioButton
                else -> return
            }
        )
    }

    @JvmName("listenOnPeriodChanged")
    fun setOnPeriodChanged(listener: ((Granularity) -> Unit)?) { onPeriodChanged = listener }

    @JvmName("checkSelectedPeriod")
    fun setSelectedPeriod(period: Granularity) = selectPeriod(period)

    fun setPeriod(period: Granularity) = selectPeriod(period)
}
