package registration.usecase

import app.data.AuthService

class RegistrationSubmitUseCase(
    private val registrationRepository: AuthService
) {
    suspend fun execute(userName: String, email: String, password: String, code: String): Any? {
        // The arguments go to verifyAccount in the same order they arrive; the untyped result is
        // passed straight back.
        return registrationRepository.verifyAccount(userName, email, password, code)
    }
}
