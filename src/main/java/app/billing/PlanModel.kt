/*
 * Holds one pricing plan's display data, flattens it into a Parcel field by field, and rebuilds it
 * through CREATOR.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable

data class PlanModel(
    val value: String,
    val title: String,
    val subtitle: String?,
    val isIconVisible: Boolean,
    val redirect: String?,
    val descriptionItems: List<String>,
    val buttonText: String
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes; each !! throws when a required string or the
     * description list comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(value)
        writeString(title)
        writeString(subtitle)
        // The flag travels as 1 or 0 and reads back as true for any nonzero int.
        writeInt(if (isIconVisible) 1 else 0)
        writeString(redirect)
        writeStringList(descriptionItems)
        writeString(buttonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanModel> {
        override fun createFromParcel(parcel: Parcel): PlanModel {
            return PlanModel(parcel)
        }

        override fun newArray(size: Int): Array<PlanModel?> {
            return arrayOfNulls(size)
        }
    }

}
