/*
 * Base for KPI widgets that show one number with a units label, a title, an icon and an optional
 * selected-user row. A wide and a narrow RemoteViews are both built at construction, but every
 * bind method writes only into the one chosen by the wide flag, and createRemoteViews returns that
 * same stored instance, so each bind mutates the object a caller later receives. Subclasses call
 * the bind methods from their init blocks, and each method touches its own view ids, so their
 * order does not change the result.
 */
package app.widget.kpi2

import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.common.util.MoneyFormatter
import region.Region
import app.widget2.RemoteViewsHolder
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import ui.text.sizeFor
import ui.text.sizeForSubtitle
import ui.text.sizeForTitle

abstract class QuantitativeKpiWidget(
    private val interactor: WidgetInteractor,
    private val wide: Boolean,
    private val showSelectedUser: Boolean,
    private val userFullName: String,
    private val userRegion: Region
) : RemoteViewsHolder {
    /**
     * Built eagerly while the base class initializes, so both instances exist before any subclass
     * init block calls a bind method.
     */
    private val wideViews = RemoteViews(interactor.packageName, R.layout.widget_kpi_quantitative_wide)
    private val narrowViews = RemoteViews(interactor.packageName, R.layout.widget_kpi_quantitative_narrow)

    /**
     * Returns the stored instance instead of a fresh one, which is what lets the separate bind
     * calls add up on the same views.
     */
    override fun createRemoteViews(): RemoteViews = if (wide) wideViews else narrowViews

    fun bindSelectedUser() {
        val containerId = if (wide) R.id.llQuantitativeKPIWideSelectedUser else R.id.llQuantitativeKPINarrowSelectedUser
        val textId = if (wide) R.id.tvQuantitativeKPIWideSelectedUserName else R.id.tvQuantitativeKPINarrowSelectedUserName
        // GONE takes the row out of the layout entirely; the name text is still written whether or
        // not it is shown.
        val containerVisibility = if (showSelectedUser) View.VISIBLE else View.GONE

        // Only Region.US selects the US emoji string; every other region falls through to the EU
        // one.
        val emoji = interactor.getString(if (userRegion == Region.US) {
            R.string.widget_us_emoji
        } else {
            R.string.widget_eu_emoji
        })

        val name = userFullName
        // The font size is computed from the name text itself by sizeForSubtitle and applied below
        // in sp units.
        val nameFontSize = name.sizeForSubtitle()

        val rv = createRemoteViews()
        rv.setTextViewText(textId, "$emoji $name")
        rv.setTextViewTextSize(textId, TypedValue.COMPLEX_UNIT_SP, nameFontSize)
        rv.setViewVisibility(containerId, containerVisibility)
    }

    fun bindData(data: Double, @StringRes units: Int) {
        val dataText = MoneyFormatter.formatNumber(data)
        val unitsText = interactor.getString(units)
        // The size is derived from the formatted text together with the wide flag, so the same
        // value can get a different size in each layout.
        val dataFontSize = dataText.sizeFor(wide)

        val rv = createRemoteViews()
        // The if expression writes the number into the active layout and also yields that layout's
        // units view id, so the units always land in the same layout as the number.
        val unitsId = if (wide) {
            rv.setTextViewText(R.id.tvQuantitativeKPIWideData, dataText)
            rv.setTextViewTextSize(R.id.tvQuantitativeKPIWideData, TypedValue.COMPLEX_UNIT_SP, dataFontSize)
            R.id.tvQuantitativeKPIWideUnits
        } else {
            rv.setTextViewText(R.id.tvQuantitativeKPINarrowData, dataText)
            rv.setTextViewTextSize(R.id.tvQuantitativeKPINarrowData, TypedValue.COMPLEX_UNIT_SP, dataFontSize)
            R.id.tvQuantitativeKPINarrowUnits
        }
        rv.setTextViewText(unitsId, unitsText)
    }

    fun bindIcon(@DrawableRes icon: Int) {
        val id = if (wide) R.id.ivQuantitativeKPIWideIcon else R.id.ivQuantitativeKPINarrowIcon
        val rv = createRemoteViews()
        rv.setImageViewResource(id, icon)
    }

    fun bindName(@StringRes name: Int) {
        val id = if (wide) R.id.tvQuantitativeKPIWideName else R.id.tvQuantitativeKPINarrowName

        val title = interactor.getString(name)
        val titleFontSize = title.sizeForTitle()

        val rv = createRemoteViews()
        rv.setTextViewText(id, interactor.getString(name))
        // Only the narrow layout gets a computed title size; in the wide layout the title keeps
        // whatever size the layout gives it.
        if (!wide) {
            rv.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, titleFontSize)
        }
    }

    /**
     * Widens the Int and delegates, so 42 is formatted exactly as 42.0 would be and both overloads
     * share one rendering path.
     */
    fun bindData(data: Int, units: Int) = bindData(data.toDouble(), units)
}
