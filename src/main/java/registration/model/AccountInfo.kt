/*
 * Bundles the credentials and choices entered for a new account with the role, translations and
 * region carried over from the first registration step, as one parcelable value.
 */
package registration.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The constructor is private, so outside code builds an instance only through create, which takes
 * the region from the first step's activity data.
 */
@Parcelize
class AccountInfo private constructor(
    val role: String,
    val email: String,
    val password: String,
    val preSelectedUsername: String,
    val isRememberMe: Boolean,
    val supportedTranslations: List<String>,
    val region: RegistrationRegion,
) : Parcelable {
    companion object {
        fun create(
            firstStep: FirstStepData,
            email: String,
            password: String,
            preSelectedUsername: String,
            rememberMe: Boolean,
        ): AccountInfo {
            return with(firstStep) {
                AccountInfo(
                    role = role,
                    email = email,
                    password = password,
                    preSelectedUsername = preSelectedUsername,
                    isRememberMe = rememberMe,
                    supportedTranslations = supportedTranslations,
                    region = registrationActivityData.region
                )
            }
        }
    }
}
