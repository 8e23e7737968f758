/*
 * Registers an email and casts the result to List<String>; element types are not checked at
 * runtime.
 */
package registration.usecase

import app.data.AuthService

class RegistrationCodeUseCase(
    private val registrationRepository: AuthService
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(email: String): List<String> {
        return registrationRepository.register(email) as List<String>
    }
}
