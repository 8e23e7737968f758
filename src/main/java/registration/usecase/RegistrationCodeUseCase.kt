package registration.usecase

import app.data.AuthService

class RegistrationCodeUseCase(
    private val registrationRepository: AuthService
) {
    /** The language tags the pricing plans are offered in, for the region path prefix given. */
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(email: String): List<String> {
        return registrationRepository.register(email) as List<String>
    }
}
