/*
 * Provides the shared rendering for single-KPI app widgets built on RemoteViews. Each instance
 * creates both a wide and a narrow RemoteViews at construction, but the wide flag picks one of
 * them. Every setter writes only to that chosen object through createRemoteViews, so separate
 * calls accumulate on it. Each setter picks the wide or narrow view ids on its own, and colours
 * and strings are resolved through the interactor. A goalAchieved flag swaps the red and accent
 * colours for both the main figure and the trend.
 */
package app.widget.kpi3

import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.common.util.formatChange
import app.common.util.formatCurrency
import app.common.util.formatAbbreviated
import app.common.util.formatPercentage
import app.common.util.isZero
import app.common.util.changeWithDirection
import com.fenvolix.fenvolix_jasmine.R
import checkout.state.WidgetInteractor
import app.ui.dropdown.Trend
import java.util.Currency
import app.widget2.RemoteViewsHolder
import app.performance.model.PerformanceModel
import ui.text.sizeFor
import ui.text.sizeForAmount
import ui.text.sizeForSubtitle
import ui.text.sizeForTitle
import region.Region

/**
 * All constructor values are fixed, so a widget never switches between the wide and narrow layouts
 * after it is created.
 */
@Suppress("TooManyFunctions", "UnnecessaryAbstractClass")
abstract class KpiWidgetBase(
    private val interactor: WidgetInteractor,
    private val wide: Boolean,
    private val selectedUserVisible: Boolean,
    private val userFullName: String,
    private val userRegion: Region
) : RemoteViewsHolder {
    /**
     * Both layouts are created with the interactor's package name, but only the one matching wide
     * is ever returned or changed.
     */
    private val wideViews = RemoteViews(interactor.getPackageName(), R.layout.widget_kpi_single_wide)
    private val narrowViews = RemoteViews(interactor.getPackageName(), R.layout.widget_kpi_single_narrow)

    /**
     * Returns the same instance on every call, which is what lets separate setters build up one
     * set of view changes.
     */
    override fun createRemoteViews(): RemoteViews {
        return if (wide) wideViews else narrowViews
    }

    /**
     * Maps a trend to a colour int. STABLE returns grey directly from inside the when. Otherwise
     * goalAchieved swaps the colours: POSITIVE gives radical_red when goalAchieved is true and
     * colorAccent when it is false, and NEGATIVE gives the reverse.
     */
    private fun trendColor(trend: Trend, goalAchieved: Boolean): Int {
        val color = when (trend) {
            Trend.STABLE -> return interactor.getColor(R.color.grey)
            Trend.POSITIVE -> if (goalAchieved) R.color.radical_red else R.color.colorAccent
            Trend.NEGATIVE -> if (goalAchieved) R.color.colorAccent else R.color.radical_red
        }
        return interactor.getColor(color)
    }

    /**
     * Colours the main figure grey when isZero(value) holds, and otherwise radical_red if
     * goalAchieved or colorPrimary if not. Both colours are resolved before the zero check.
     */
    private fun valueColor(value: Double, goalAchieved: Boolean): Int {
        val color = interactor.getColor(if (goalAchieved) R.color.radical_red else R.color.colorPrimary)
        return if (isZero(value)) interactor.getColor(R.color.grey) else color
    }

    /**
     * Sets the text and an sp text size on one view. A null colour leaves the view's current
     * colour unchanged, which the narrow full-amount line relies on.
     */
    private fun setFormattedData(@IdRes dataId: Int, text: String, textSize: Float, color: Int? = null) {
        with(createRemoteViews()) {
            setTextViewText(dataId, text)
            setTextViewTextSize(dataId, TypedValue.COMPLEX_UNIT_SP, textSize)
            if (color != null) setTextColor(dataId, color)
        }
    }

    /**
     * Shows or hides the selected-user row according to selectedUserVisible. The name is written
     * as the region emoji, a space, and the full name. Region.US gets the US emoji string and
     * every other region gets the EU one, and the text is set even when the row is hidden.
     */
    fun updateSelectedUser() {
        val containerId = if (wide) R.id.llSingleKPIWideSelectedUser else R.id.llSingleKPINarrowSelectedUser
        val tvNameId = if (wide) R.id.tvSingleKPIWideSelectedUserName else R.id.tvSingleKPINarrowSelectedUserName
        val visibility = if (selectedUserVisible) View.VISIBLE else View.GONE
        val emoji = interactor.getString(if (userRegion == Region.US) R.string.widget_us_emoji else R.string.widget_eu_emoji)
        val textSize = sizeForSubtitle(userFullName)
        with(createRemoteViews()) {
            setTextViewText(tvNameId, "$emoji $userFullName")
            setTextViewTextSize(tvNameId, TypedValue.COMPLEX_UNIT_SP, textSize)
            setViewVisibility(containerId, visibility)
        }
    }

    /**
     * Writes the main figure. Without a currency, both texts come from formattingFunction and are
     * equal. With a currency, the function is ignored: the light text is the full currency amount
     * and the dark text is the abbreviated form.
     */
    fun setCurrentData(
        data: Double,
        formattingFunction: (Double) -> String,
        currencyModel: Currency? = null,
        goalAchieved: Boolean = false
    ) {
        val (lightPortraitText, darkPortraitText) =
            if (currencyModel == null) formattingFunction(data) to formattingFunction(data)
            else data.formatCurrency(currencyModel) to
                    formatAbbreviated(value = data, currencyModel)
        // When the two strings are equal, the narrow layout hides its second line.
        val twoTextsRequired = darkPortraitText != lightPortraitText
        // The main text's size is derived from the dark text and the layout width, while the
        // narrow second line uses the amount-based size.
        val shortFullAmountTextSize = sizeFor(darkPortraitText, wide)
        val textSize = sizeForAmount(darkPortraitText)
        val color = valueColor(data, goalAchieved)

        // The wide layout shows only the light text, even though its size was chosen from the dark
        // text.
        if (wide) {
            setFormattedData(R.id.tvSingleKPIWideCurrentData, lightPortraitText, shortFullAmountTextSize, color)
        } else {
            // Narrow layout shows the short text and, when it differs, the full text below it
            setFormattedData(R.id.tvSingleKPINarrowDataShort, darkPortraitText, shortFullAmountTextSize, color)
            with(createRemoteViews()) {
                if (twoTextsRequired) {
                    setViewVisibility(R.id.tvSingleKPINarrowDataFull, View.VISIBLE)
                    setFormattedData(R.id.tvSingleKPINarrowDataFull, lightPortraitText, textSize)
                } else {
                    // Clearing and hiding the full-amount view stops text left by an earlier call
                    // on this same RemoteViews from showing.
                    setTextViewText(R.id.tvSingleKPINarrowDataFull, "")
                    setViewVisibility(R.id.tvSingleKPINarrowDataFull, View.GONE)
                }
            }
        }
    }

    /**
     * Writes one combined line into the main data view: the formatted change, a separator, then
     * the all_for string filled with the amount. Wide uses a space and the full currency amount;
     * narrow uses a line break and the abbreviated amount. The value is coloured as if
     * goalAchieved were true.
     */
    fun setAllForData(data: PerformanceModel, currency: Currency) {
        val value = data.value
        val longText = if (wide) value.formatCurrency(currency)
        else formatAbbreviated(value, currency)
        val percentageChangeText = formatChange(change = data.change, alwaysShowFractionDigits = true)
        val separator = if (wide) " " else "\n"
        // String.format uses the default locale to fill the placeholder in the all_for resource
        // with the amount text.
        val secondText = String.format(interactor.getString(R.string.all_for), longText)
        val dataText = "$percentageChangeText$separator$secondText"
        val fontSize = sizeFor(dataText, wide)
        val color = valueColor(data.value, true)

        val dataId = if (wide) R.id.tvSingleKPIWideCurrentData else R.id.tvSingleKPINarrowDataShort
        setFormattedData(dataId, dataText, fontSize, color)

        // The narrow full-amount line is hidden because the combined text already sits in the
        // short view.
        if (!wide) {
            with(createRemoteViews()) {
                setTextViewText(R.id.tvSingleKPINarrowDataFull, "")
                setViewVisibility(R.id.tvSingleKPINarrowDataFull, View.GONE)
            }
        }
    }

    /**
     * An idRes of 0 hides the icon, and any other id shows it with that image.
     */
    fun setIcon(@DrawableRes idRes: Int) {
        val iconId = if (wide) R.id.ivSingleKPIWideIcon else R.id.ivSingleKPINarrowIcon
        val visibility = if (idRes == 0) View.GONE else View.VISIBLE
        with(createRemoteViews()) {
            setViewVisibility(iconId, visibility)
            setImageViewResource(iconId, idRes)
        }
    }

    /**
     * changeWithDirection yields both the displayed value and the trend that drives colour and icon.
     */
    fun setPercentageTrend(currentData: Double, previousData: Double, goalAchieved: Boolean = false) {
        // Both the text and the arrow use the trend returned by changeWithDirection, so they
        // always agree.
        val percentageId = if (wide) R.id.tvSingleKPIWidePercentage else R.id.tvSingleKPINarrowPercentage
        val iconId = if (wide) R.id.ivSingleKPIWideTrendIcon else R.id.ivSingleKPINarrowTrendIcon
        val (percentageValue, trend) = changeWithDirection(currentData, previousData)
        val color = trendColor(trend, goalAchieved)
        // A rise takes the up arrow and a fall the down arrow, each in its red or blue variant
        // when goalAchieved is set. Any other trend gets 0, which hides the arrow below.
        @DrawableRes
        val iconRes = when (trend) {
            Trend.POSITIVE -> if (goalAchieved) R.drawable.ic_performance_up_red else R.drawable.ic_performance_up
            Trend.NEGATIVE -> if (goalAchieved) R.drawable.ic_performance_down_blue else R.drawable.ic_performance_down
            else -> 0
        }
        with(createRemoteViews()) {
            setTextViewText(percentageId, percentageValue.formatPercentage())
            setTextColor(percentageId, color)
            setImageViewResource(iconId, iconRes)
            // Setting resource 0 together with GONE ensures a stable trend leaves no arrow from an
            // earlier call.
            setViewVisibility(iconId, if (iconRes == 0) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Only the wide layout has a previous-data view, so in the narrow layout this call does
     * nothing.
     */
    fun setPreviousData(text: String) {
        if (wide) createRemoteViews().setTextViewText(R.id.tvSingleKPIWidePreviousData, text)
    }

    /**
     * Builds the previous-period line as the formatted change, a space, and the all_for string
     * with the full currency amount. Like setPreviousData, it writes only in the wide layout,
     * although the text is built either way.
     */
    fun setPreviousPeriodData(data: PerformanceModel, currency: Currency) {
        val changeText = formatChange(change = data.change, alwaysShowFractionDigits = true)
        val textBeforeSeparator = String.format(
            interactor.getString(R.string.all_for),
            data.value.formatCurrency(currency)
        )
        val previousDataText = "$changeText $textBeforeSeparator"
        if (wide) createRemoteViews().setTextViewText(R.id.tvSingleKPIWidePreviousData, previousDataText)
    }

    /**
     * Joins the strings of all given ids with no separator, so two ids resolving to "A" and "B"
     * give "AB", and no ids give an empty title. The size from sizeForTitle is applied only in the
     * narrow layout.
     */
    fun setTitle(@StringRes vararg titleIds: Int) {
        val nameId = if (wide) R.id.tvSingleKPIWideName else R.id.tvSingleKPINarrowName
        val name = titleIds.joinToString("") { interactor.getString(it) }
        val textSize = sizeForTitle(name)
        with(createRemoteViews()) {
            setTextViewText(nameId, name)
            if (!wide) setTextViewTextSize(nameId, TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    /**
     * These Int overloads convert to Double and take the defaults: no currency and goalAchieved
     * set to false.
     */
    fun setCurrentData(data: Int, formattingFunction: (Double) -> String) =
        setCurrentData(data.toDouble(), formattingFunction)

    fun setPercentageTrend(currentData: Int, previousData: Int) =
        setPercentageTrend(currentData.toDouble(), previousData.toDouble())
}
