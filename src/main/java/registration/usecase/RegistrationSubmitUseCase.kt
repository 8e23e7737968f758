package registration.usecase

import app.data.AuthService
import app.kpi2.Section

class RegistrationSubmitUseCase(
    private val registrationRepository: AuthService
) {
    /** First-step validation: a general error message, or the field errors (HTTP 422) as a section. */
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(email: String, password: String, lang: String, country: String): Pair<String?, Section?> {
        // The arguments go to verifyAccount in the same order they arrive.
        return registrationRepository.verifyAccount(email, password, lang, country) as Pair<String?, Section?>
    }
}
