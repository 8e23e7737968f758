package app.update

/** Fetches and activates remote config; force uses the short minimum fetch interval. */
interface ConfigUseCase {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun scheduleFetch(force: Boolean)
}
