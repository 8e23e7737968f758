package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.kpi2.DatedAmount
import java.util.Date

class DatedAmountParcel(
    private val date: Date,
    private val amount: Double
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes, serialized date first and then the double; changing
     * only one side corrupts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readDouble()
    )

    /** Mapper */
    fun toDomain(): DatedAmount {
        return DatedAmount(
            date = date,
            amount = amount
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeSerializable(date)
        writeDouble(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<DatedAmountParcel> {
        override fun createFromParcel(parcel: Parcel): DatedAmountParcel {
            return DatedAmountParcel(parcel)
        }

        override fun newArray(size: Int): Array<DatedAmountParcel?> {
            return arrayOfNulls(size)
        }
    }

}
