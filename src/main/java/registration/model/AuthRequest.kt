/*
 * Describes an authentication request from an account's email and its region's API URL, plus an
 * optional username and an enabled flag.
 */
package registration.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AuthRequest(
    val email: String?,
    val username: String?,
    val apiUrl: String,
    /**
     * default enabled
     */
    val isEnabled: Boolean = true,
) : Parcelable {
    companion object {

        /**
         * Email and apiUrl come from the account; username defaults to null and isEnabled to true.
         */
        fun create(
           accountInfo: AccountInfo,
           username:String? = null,
           isEnabled: Boolean = true,
        ): AuthRequest {
            return with(accountInfo) {
                AuthRequest(
                    email = email,
                    username = username,
                    apiUrl = region.apiUrl,
                    isEnabled = isEnabled,
                )
            }
        }
    }
}
