/*
 * Pairs the registration region with an optional pricing plans model in one parcelable data class.
 */
package registration.model

import android.os.Parcelable
import app.billing.PricingPlansModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegistrationActivityData(
    val region: RegistrationRegion,
    val pricingPlansModel: PricingPlansModel?,
) : Parcelable {
    val regionConfig: RegistrationRegion get() = region
}
