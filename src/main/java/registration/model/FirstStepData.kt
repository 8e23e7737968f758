/*
 * Holds the role, supported translations and activity data chosen in the first registration step.
 */
package registration.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FirstStepData(
    val role: String,
    val supportedTranslations: List<String>,
    val registrationActivityData: RegistrationActivityData,
) : Parcelable
