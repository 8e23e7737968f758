/*
 * Carries the pricing texts, the preselected plan key and the plan list through a Parcel.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable

data class PricingPlansModel(
    val primaryText: String,
    val secondaryText: String,
    val descriptionText: String,
    val preselectedPlan: String,
    val plans: List<PlanModel>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<PlanModel>().apply {
            // The count written before the plans sets how many PlanModel reads follow; for
            // example, a count of 3 reads three plans back to back, so both sides must stay in
            // step.
            repeat(times = parcel.readInt()) {
                add(PlanModel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(primaryText)
        writeString(secondaryText)
        writeString(descriptionText)
        writeString(preselectedPlan)
        writeInt(plans.size)
        // Each plan writes itself inline into this parcel with no type marker, matching the
        // PlanModel(parcel) reads in the constructor.
        plans.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PricingPlansModel> {
        override fun createFromParcel(parcel: Parcel): PricingPlansModel {
            return PricingPlansModel(parcel)
        }

        override fun newArray(size: Int): Array<PricingPlansModel?> {
            return arrayOfNulls(size)
        }
    }

}
