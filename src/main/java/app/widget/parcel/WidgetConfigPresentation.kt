/*
 * Wraps WidgetConfig as a Parcelable so a widget configuration can travel through a Parcel, with
 * the secondary constructor and toConfig converting in each direction. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. Enums are stored by
 * name, the boolean as 1 or 0, and each nullable field as a presence flag followed by its value
 * only when present.
 */
package app.widget.parcel

import android.os.Parcel
import android.os.Parcelable
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetConfig
import com.fenvolix.domain.models.widget.WidgetOwnerType
import app.kpi2.Period

data class WidgetConfigPresentation(
    private val userId: String,
    private val kpi: KpiType,
    private val timeRange: Period,
    private val showUser: Boolean,
    private val shopId: Int?,
    private val kpiPage: WidgetOwnerType?
) : Parcelable {

    constructor(widgetConfig: WidgetConfig) : this(
        widgetConfig.userId,
        widgetConfig.kpi,
        widgetConfig.timeRange,
        widgetConfig.showUser,
        widgetConfig.shopId,
        widgetConfig.kpiPage
    )

    fun toConfig() = WidgetConfig(
        userId,
        kpi,
        timeRange,
        showUser,
        shopId,
        kpiPage
    )

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel exactly; adding a field
     * means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userId)
        // Enum names are read back with valueOf, so each one must still match a constant when it
        // is read.
        writeString(kpi.name)
        writeString(timeRange.name)
        writeInt(if (showUser) 1 else 0)

        // For example, shopId 42 writes 1 then 42, while null writes only 0.
        shopId.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }

        kpiPage.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(it.name)
            }
        }

        // Returning Unit makes the with block match writeToParcel's return type instead of
        // yielding the last let's result.
        Unit
    }

    class Creator : Parcelable.Creator<WidgetConfigPresentation> {

        /**
         * Each flag int decides whether a second read follows, which keeps the parcel position in
         * step with the writer.
         */
        override fun createFromParcel(source: Parcel) = with(source) {
            WidgetConfigPresentation(
                userId = readString()!!,
                kpi = KpiType.valueOf(readString()!!),
                timeRange = Period.valueOf(readString()!!),
                showUser = readInt() != 0,
                shopId = if (readInt() == 0) null else readInt(),
                kpiPage = if (readInt() == 0) null else WidgetOwnerType.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<WidgetConfigPresentation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetConfigPresentation> = Creator()
    }
}
