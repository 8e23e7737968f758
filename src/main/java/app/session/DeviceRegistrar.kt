package app.session

import app.auth.RefreshTokenRequest
import javax.inject.Provider
import app.storage.AccountStore
import app.system.OAuthService
import errors.DeviceRegistrationException

class DeviceRegistrar(

    private val authService: Provider<OAuthService>,

    private val deviceService: Provider<DeviceService>,

    private val prefsManager: AccountStore
) {

    /**
     * Returns Nothing, so every call ends in an exception and callers never continue past it.
     */
    suspend fun registerDevice(remoteId: String?, registerDeviceRequest: Boolean): Nothing {

        // The email is looked up by remoteId, which may be null.
        val request = RefreshTokenRequest(

            prefsManager.getUserEmailByRemoteId(remoteId)
        )

        val refreshTokenResponse = authService.get().exchangeToken(request)

        android.support.v4.media.a_2.a(refreshTokenResponse.body())

        refreshTokenResponse.isSuccessful

        // every outcome of the token exchange ends here
        throw DeviceRegistrationException()

    }

}
