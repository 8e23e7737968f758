/*
 * Converts a domain dated amount into its parcelable form, as an extension or as a Java-visible
 * parcelOf function.
 */
package app.billing

import app.kpi2.DatedAmount

object DatedAmountMapper {
    fun DatedAmount.toParcel(): DatedAmountParcel = DatedAmountParcel(
        date = date,
        amount = amount
    )

    @JvmName("parcelOf")
    fun toParcel(amount: DatedAmount): DatedAmountParcel = amount.toParcel()
}
