/*
 * Verifies an account from email, password, language and country, casting the result to a pair of
 * optional String and Section; the generic types go unchecked.
 */
package registration.usecase

import app.data.AuthService
import app.kpi2.Section

class RegistrationSubmitUseCase(
    private val registrationRepository: AuthService
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(email: String, password: String, lang: String, country: String): Pair<String?, Section?> {
        return registrationRepository.verifyAccount(email, password, lang, country) as Pair<String?, Section?>
    }
}
