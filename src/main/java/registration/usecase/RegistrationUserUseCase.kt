/*
 * Links a provider for a new user with a password and code, and returns the untyped result
 * unchanged.
 */
package registration.usecase

import app.data.AuthService
import app.kpi2.NewUser

class RegistrationUserUseCase(
    private val registrationRepository: AuthService
) {
    suspend fun execute(user: NewUser, password: String, code: String): Any? {
        return registrationRepository.linkProvider(user, password, code)
    }
}
