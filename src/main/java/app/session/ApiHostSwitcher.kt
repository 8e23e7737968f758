package app.session

import app.data.UserSession
import app.network.PathPrefixInterceptor
import region.Region

class ApiHostSwitcher(

    private val regionRepository: UserSession,

    private val apiHostInterceptor: PathPrefixInterceptor
) {

    suspend fun updateRegion(region: Region) = regionRepository.clearSession(region)

    suspend fun switchRegion(lookupKey: Region) {

        // The currency is stored before the host changes, and the path prefix comes from
        // saveSession's result, so later requests use the new region.
        val currency = regionRepository.loadSession(lookupKey)

        CurrencyManager.saveCurrency(currency)

        val targetHost = regionRepository.saveSession(lookupKey)

        // The prefix is a whole path segment, e.g. "/eu/" for region name "eu".
        apiHostInterceptor.setPathPrefix("/$targetHost/")

    }
}
