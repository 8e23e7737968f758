/*
 * Wraps registration activity data in a parcelable step, which outside code builds through create
 * or through fromActivityData, a plain call to create.
 */
package registration.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RegistrationStep private constructor(val data: RegistrationActivityData) : Parcelable {
    companion object {
        fun create(registrationActivityData: RegistrationActivityData): RegistrationStep {
            return RegistrationStep(registrationActivityData)
        }

        fun fromActivityData(data: RegistrationActivityData) = create(data)

    }
}
