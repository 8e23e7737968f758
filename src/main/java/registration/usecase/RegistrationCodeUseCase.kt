package registration.usecase

import app.data.AuthService

class RegistrationCodeUseCase(
    private val registrationRepository: AuthService
) {
    /**
     * Passes the repository's result through unchanged as Any, so callers must check its type
     * themselves.
     */
    suspend fun execute(email: String): Any? {
        return registrationRepository.register(email)
    }
}
