package app.garvenix

import app.data.SearchRepository
import app.storage.AccountStore
import app.system.DeviceRegistrationService
import reactive.ApiVoidCall

class ZoneRequest(
    private val prefsManager: AccountStore,
    private val deviceService: DeviceRegistrationService
) : SearchRepository {
    /**
     * Deletes the device registration for this token.
     */
    override fun observeResults(token: String): ApiVoidCall {
        return deviceService.delete(token)
    }

    /**
     * Registers the device under this token.
     */
    override fun observeSuggestions(token: String): ApiVoidCall {
        return deviceService.registerDevice(token)
    }

    /**
     * A null value is passed to saveDeviceId unchanged.
     */
    override suspend fun saveSearch(view: String?) {
        prefsManager.saveDeviceId(view)
    }
}
