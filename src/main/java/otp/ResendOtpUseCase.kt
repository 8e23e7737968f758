package otp

import app.data.AuthService
import app.kpi2.Result2

/** Sends a new code to the user's email: POST {region prefix}/api/v3/otp/resend. */
class ResendOtpUseCase(private val registrationRepository: AuthService) {
    /**
     * Throws ClassCastException if login returns anything but a Result2.
     */
    suspend fun execute(regionPrefix: String): Result2 = registrationRepository.login(regionPrefix) as Result2
}
