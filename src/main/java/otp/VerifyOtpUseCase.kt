package otp

import app.data.AuthService
import app.kpi2.Result2

/** Verifies the emailed code: POST {region prefix}/api/v3/otp/verify. */
class VerifyOtpUseCase(private val registrationRepository: AuthService) {
    /**
     * Throws ClassCastException if changePassword returns anything but a Result2.
     */
    suspend fun execute(otp: String, regionPrefix: String): Result2 =
        registrationRepository.changePassword(otp, regionPrefix) as Result2
}
