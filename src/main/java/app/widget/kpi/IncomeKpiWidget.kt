/*
 * Base class for the income KPI widgets built on RemoteViews. Subclasses pass in the layout flag,
 * the user details and the interactor, then call bindTitle, bindAmount and bindSelectedUser from
 * their init blocks. createRemoteViews returns one cached object chosen by isWide, so those
 * separate writes build up in that single object. Strings come from the interactor, and text sizes
 * come from the ui.text sizing helpers.
 */
package app.widget.kpi

import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import app.common.util.formatMoney
import formatting.formatMoneyShort
import checkout.state.WidgetInteractor
import region.Region
import ui.text.sizeFor
import ui.text.sizeForAmount
import ui.text.sizeForSubtitle
import ui.text.sizeForTitle
import app.widget2.RemoteViewsHolder

abstract class IncomeKpiWidget(
    private val interactor: WidgetInteractor,
    private val isWide: Boolean,
    private val isSelectedUserVisible: Boolean,
    private val userFullName: String,
    private val userRegion: Region
) : RemoteViewsHolder {

    /**
     * Both objects are built at construction, but isWide never changes, so only one of them is
     * ever returned or written to.
     */
    private val wideViews: RemoteViews = RemoteViews(interactor.packageName, R.layout.widget_kpi_income_wide)
    private val narrowViews: RemoteViews = RemoteViews(interactor.packageName, R.layout.widget_kpi_income_narrow)

    /**
     * This returns the same instance on every call, which lets the separate bind calls add up to
     * one set of updates.
     */
    override fun createRemoteViews(): RemoteViews {
        return if (isWide) wideViews else narrowViews
    }

    /**
     * Writes the region emoji and the user name into the selected-user row of the active layout,
     * then shows or hides that row.
     */
    fun bindSelectedUser() {

        val sUserLayoutID = if (isWide) {
            R.id.llIncomeKPIWideSelectedUser
        } else {
            R.id.llIncomeKPINarrowSelectedUser
        }

        val sUserNameId = if (isWide) {
            R.id.tvIncomeKPIWideSelectedUserName
        } else {
            R.id.tvIncomeKPINarrowSelectedUserName
        }

        // GONE takes the row out of the layout. The name text and its size are still set below
        // even when the row is hidden.
        val visibility = if (isSelectedUserVisible) View.VISIBLE else View.GONE
        // Region.US uses widget_us_emoji, and every other region uses widget_eu_emoji.
        val emojiRes = if (userRegion == Region.US) R.string.widget_us_emoji else R.string.widget_eu_emoji
        val emoji = interactor.getString(emojiRes)
        // The size is computed from the name alone, not from the emoji-prefixed text that is
        // actually displayed.
        val desiredSize = sizeForSubtitle(userFullName)

        with(createRemoteViews()) {
            setTextViewText(sUserNameId, "$emoji ${userFullName}")
            setTextViewTextSize(sUserNameId, TypedValue.COMPLEX_UNIT_SP, desiredSize)
            setViewVisibility(sUserLayoutID, visibility)
        }
    }

    /**
     * Builds the full and the short text with the given currency. The wide layout receives only
     * the full form, while the narrow layout receives the short form and possibly the full one.
     */
    fun bindAmount(amount: Double, currency: Currency) {
        val full = amount.formatMoney(currency)
        val short = amount.formatMoneyShort(currency)
        // The narrow layout shows the full amount only when the short form differs from it
        val needsFull = short != full

        // The data size is computed from the text the layout displays; the other size is computed
        // from the short text.
        val desiredDataSize = sizeFor(if (isWide) full else short, isWide)
        val desiredOtherSize = sizeForAmount(short)

        with(createRemoteViews()) {
            if (isWide) {
                setTextViewText(R.id.tvIncomeKPIWideData, full)
                setTextViewTextSize(R.id.tvIncomeKPIWideData, TypedValue.COMPLEX_UNIT_SP, desiredDataSize)
            } else {
                setTextViewText(R.id.tvIncomeKPINarrowDataShort, short)
                setTextViewTextSize(R.id.tvIncomeKPINarrowDataShort, TypedValue.COMPLEX_UNIT_SP, desiredDataSize)

                if (needsFull) {
                    setTextViewText(R.id.tvIncomeKPINarrowDataFull, full)
                    setTextViewTextSize(R.id.tvIncomeKPINarrowDataFull, TypedValue.COMPLEX_UNIT_SP, desiredOtherSize)
                } else {
                    // This clears the full-amount view when it would only repeat the short text.
                    setTextViewText(R.id.tvIncomeKPINarrowDataFull, "")
                }
            }
        }
    }

    fun bindTitle(nameId: Int) {
        // The wide title keeps the text size set in its layout, and only the narrow title is
        // resized below.
        val titleId = if (isWide) R.id.tvIncomeKPIWideName else R.id.tvIncomeKPINarrowName
        val desiredSize = sizeForTitle(interactor.getString(nameId))

        with(createRemoteViews()) {
            setTextViewText(titleId, interactor.getString(nameId))

            if (!isWide) {
                setTextViewTextSize(R.id.tvIncomeKPINarrowName, TypedValue.COMPLEX_UNIT_SP, desiredSize)
            }
        }
    }
}
