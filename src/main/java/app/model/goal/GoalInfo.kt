/*
 * Revenue goal figures for one time horizon, made Parcelable so they can be passed between Android
 * components. writeToParcel and createFromParcel must read and write the same fields in the same
 * order and with the same types, or the values are read into the wrong fields.
 */
package app.model.goal

import android.os.Parcel
import android.os.Parcelable
import app.kpi2.Goal

data class GoalInfo(
    val yearlyRevenue: Double,
    val monthlyRevenue: Double,
    val dailyRevenue: Double,
    val dailyTransactions: Int = 0,
    val averageOrderValue: Int = 0,
    val clicks: Double = 0.0,
    val daysLeft: Int,
    val timePeriod: Goal.Horizon
) : Parcelable {

    /** For a click count given as a whole number. */
    constructor(
        yearlyRevenue: Double,
        monthlyRevenue: Double,
        dailyRevenue: Double,
        dailyTransactions: Int = 0,
        averageOrderValue: Int = 0,
        clicks: Int,
        daysLeft: Int,
        timePeriod: Goal.Horizon
    ) : this(yearlyRevenue, monthlyRevenue, dailyRevenue, dailyTransactions, averageOrderValue, clicks.toDouble(), daysLeft, timePeriod)

    /**
     * Order: three doubles for revenue, two ints, the clicks double, the daysLeft int, then the
     * horizon name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(yearlyRevenue)
        writeDouble(monthlyRevenue)
        writeDouble(dailyRevenue)
        writeInt(dailyTransactions)
        writeInt(averageOrderValue)
        writeDouble(clicks)
        writeInt(daysLeft)
        // Stored by name, so on reading, valueOf throws if no constant has that name and the
        // non-null assertion throws if the string is null.
        writeString(timePeriod.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GoalInfo> {
        override fun createFromParcel(parcel: Parcel) =
            GoalInfo(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                Goal.Horizon.valueOf(parcel.readString()!!)
            )

        /**
         * Entries start as null and are filled in by the Parcel framework.
         */
        override fun newArray(size: Int): Array<GoalInfo?> = arrayOfNulls(size)
    }
}
