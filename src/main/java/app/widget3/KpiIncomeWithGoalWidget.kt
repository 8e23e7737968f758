/*
 * Binds income-with-goal KPI values into an app widget's RemoteViews. A wide and a narrow
 * RemoteViews are both built at construction, and wideLayout decides which one createRemoteViews
 * and every bind method use, along with the matching view ids. Because createRemoteViews returns
 * the same instance each time, successive bind calls accumulate their changes in it. Text sizes
 * come from the ui.text sizing helpers and are applied in SP.
 */
package app.widget3

import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.common.util.MoneyFormatter
import region.Region
import app.widget2.RemoteViewsHolder
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import ui.text.sizeFor
import ui.text.sizeForAmount
import ui.text.sizeForLength
import ui.text.sizeForSubtitle
import ui.text.sizeForTitle
import java.util.Currency

abstract class KpiIncomeWithGoalWidget(
    private val interactor: WidgetInteractor,
    private val wideLayout: Boolean,
    private val showSelectedUser: Boolean,
    private val userFullName: String,
    private val userRegion: Region,
) : RemoteViewsHolder {

    /**
     * Both layouts are created from the interactor's package name up front, although a given
     * instance only ever returns one of them.
     */
    private val wideViews =
        RemoteViews(interactor.packageName, R.layout.widget_kpi_income_with_goal_wide)
    private val narrowViews =
        RemoteViews(interactor.packageName, R.layout.widget_kpi_income_with_goal_narrow)

    /**
     * This returns a retained instance, not a fresh one, so every setter below edits the same
     * views.
     */
    override fun createRemoteViews(): RemoteViews = if (wideLayout) wideViews else narrowViews

    fun bindSelectedUser() {
        val selectedUserLayout = when {
            wideLayout -> R.id.llIncomeWithGoalKPIWideSelectedUser
            else -> R.id.llIncomeWithGoalKPINarrowSelectedUser
        }
        val selectedUserName = when {
            wideLayout -> R.id.tvIncomeWithGoalKPIWideSelectedUserName
            else -> R.id.tvIncomeWithGoalKPINarrowSelectedUserName
        }

        // Region.US gets its own emoji string, and every other region uses the EU one.
        val emoji = interactor.getString(
            if (userRegion == Region.US) R.string.widget_us_emoji else R.string.widget_eu_emoji
        )
        val subtitle = userFullName
        val subtitleTextSize = sizeForSubtitle(subtitle)
        val views = createRemoteViews()
        views.setTextViewText(selectedUserName, "$emoji $subtitle")
        views.setTextViewTextSize(selectedUserName, TypedValue.COMPLEX_UNIT_SP, subtitleTextSize)
        // Text and size are set regardless of showSelectedUser; only the row's visibility depends
        // on it.
        views.setViewVisibility(selectedUserLayout, if (showSelectedUser) View.VISIBLE else View.GONE)
    }

    fun bindIncome(value: Double, currency: Currency) {
        val formattedValue = MoneyFormatter.format(value, currency)
        val condensedValue = MoneyFormatter.formatShort(value, currency)
        // True when the short format differs from the full one; equal strings mean nothing is lost
        // by shortening.
        val useShortValue = condensedValue != formattedValue
        // Both sizes are derived from the condensed string, even in the wide layout where the full
        // value is displayed.
        val textSize = sizeFor(condensedValue, wideLayout)
        val amountSize = sizeForAmount(condensedValue)

        if (wideLayout) {
            setTextWithSize(R.id.tvIncomeWithGoalKPIWideData, formattedValue, textSize)
        } else {
            // The narrow layout shows the full value under the short one only when they differ
            setTextWithSize(R.id.tvIncomeWithGoalKPINarrowDataShort, condensedValue, textSize)
            if (useShortValue) {
                setTextWithSize(R.id.tvIncomeWithGoalKPINarrowDataFull, formattedValue, amountSize)
            } else {
                // The line is cleared rather than left alone, because the reused RemoteViews would
                // otherwise keep an earlier full value.
                setTextWithSize(R.id.tvIncomeWithGoalKPINarrowDataFull, "", amountSize)
            }
        }
    }

    fun bindData(data: String) {
        val textSize = sizeFor(data, wideLayout)
        if (wideLayout) {
            setTextWithSize(R.id.tvIncomeWithGoalKPIWideData, data, textSize)
        } else {
            setTextWithSize(R.id.tvIncomeWithGoalKPINarrowDataShort, data, textSize)
            // The full line is emptied so that text from an earlier bindIncome does not remain
            // under the new data.
            setTextWithSize(R.id.tvIncomeWithGoalKPINarrowDataFull, "", textSize)
        }
    }

    fun bindGoal(goal: Double, currency: Currency) {
        val formatted = MoneyFormatter.format(goal, currency)
        // The widget_goal string serves as the format pattern, with the formatted goal as its only
        // argument, in the default locale.
        setGoalText(String.format(interactor.getString(R.string.widget_goal), formatted))
    }

    /**
     * This skips money formatting, so the caller's text is shown as it is, still sized by its
     * length.
     */
    fun bindGoalText(data: String) = setGoalText(data)

    fun bindName(titleRes: Int) {
        val titleResourceId = if (wideLayout) R.id.tvIncomeWithGoalKPIWideName else R.id.tvIncomeWithGoalKPINarrowName
        val title = interactor.getString(titleRes)
        val text = interactor.getString(titleRes)
        val textSize = sizeForTitle(title)
        val views = createRemoteViews()

        views.setTextViewText(titleResourceId, text)

        // Only the narrow layout scales the title to its length
        if (!wideLayout) {
            views.setTextViewTextSize(titleResourceId, TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    private fun setGoalText(value: String) {
        setTextWithSize(
            viewId = if (wideLayout) R.id.tvIncomeWithGoalKPIWideGoal else R.id.tvIncomeWithGoalKPINarrowGoal,
            value = value,
            size = sizeForLength(value)
        )
    }

    private fun setTextWithSize(viewId: Int, value: String, size: Float) {
        val views = createRemoteViews()
        views.setTextViewText(viewId, value)
        views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, size)
    }
}
