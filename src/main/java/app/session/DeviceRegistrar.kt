package app.session

import app.auth.RefreshTokenRequest
import javax.inject.Provider
import app.storage.AccountStore
import app.system.DeviceRegistrationService
import app.system.OAuthService
import errors.DeviceRegistrationException

class DeviceRegistrar(

    private val authService: Provider<OAuthService>,

    private val deviceService: Provider<DeviceRegistrationService>,

    private val prefsManager: AccountStore
) {

    /**
     * Exchanges the refresh token of the user holding [token] for a new token pair and stores it;
     * with [registerDeviceRequest] the device is registered again under the new token. Throws
     * when the exchange fails.
     */
    suspend fun registerDevice(token: String, registerDeviceRequest: Boolean) {

        val request = RefreshTokenRequest(prefsManager.getRefreshTokenByToken(token))

        val refreshTokenResponse = authService.get().exchangeToken(request)

        val body = refreshTokenResponse.body()
        if (!refreshTokenResponse.isSuccessful || body == null) throw DeviceRegistrationException()

        prefsManager.updateTokens(token, body.accessToken, body.refreshToken)

        val deviceId = prefsManager.getDeviceId()
        if (registerDeviceRequest && deviceId.isNotEmpty()) runCatching { deviceService.get().registerDevice(deviceId).blockingAwait() }
    }

}
