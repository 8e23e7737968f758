/*
 * Resets the password for an email and code. A result that is not a PageInfo, null included,
 * throws on the cast.
 */
package registration.usecase

import app.data.AuthService
import app.kpi2.PageInfo

class RegistrationVerifyUseCase(
    private val registrationRepository: AuthService
) {
    suspend fun execute(email: String, code: String): PageInfo {
        return registrationRepository.resetPassword(email, code) as PageInfo
    }
}
