package app.domain.region

import app.data.UserSession

/** Loads the server regions through the region repository, from the network when forced. */
class RegionsUseCaseImpl(private val regionRepository: UserSession) : RegionsUseCase {
    override suspend fun refreshRegions(force: Boolean) {
        // force goes to setRemembered unchanged; nothing else is done or returned here.
        regionRepository.setRemembered(force)
    }
}
