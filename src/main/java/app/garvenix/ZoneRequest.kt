/*
 * Connects SearchRepository calls to device registration: a token is deleted or registered through
 * DeviceRegistrationService, and a device id is stored in AccountStore.
 */
package app.garvenix

import app.data.SearchRepository
import app.storage.AccountStore
import app.system.DeviceRegistrationService
import io.reactivex.rxjava3.core.Completable

class ZoneRequest(
    private val prefsManager: AccountStore,
    private val deviceService: DeviceRegistrationService
) : SearchRepository {
    override fun observeResults(token: String): Completable {
        return deviceService.delete(token)
    }

    override fun observeSuggestions(token: String): Completable {
        return deviceService.registerDevice(token)
    }

    /**
     * The view argument is stored as the device id exactly as given.
     */
    override suspend fun saveSearch(view: String) {
        prefsManager.saveDeviceId(view)
    }
}
