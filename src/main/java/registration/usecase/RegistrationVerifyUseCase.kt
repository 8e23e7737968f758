package registration.usecase

import app.data.AuthService

class RegistrationVerifyUseCase(
    private val registrationRepository: AuthService
) {
    suspend fun execute(email: String, code: String): Any? {
        // Forwards email and code in this order to resetPassword and returns the result as is.
        return registrationRepository.resetPassword(email, code)
    }
}
