package app.domain.region

/** Refreshes the cached list of server regions (EU / US). */
interface RegionsUseCase {
    /**
     * Suspends until the repository call returns; force asks for a fresh load.
     */
    suspend fun refreshRegions(force: Boolean)
}
