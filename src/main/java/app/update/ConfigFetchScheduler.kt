/*
 * Asks the token store to refresh, with a fast interval when forced and a slow one otherwise. Any
 * Exception is swallowed, so a failed refresh does not reach the caller.
 */
package app.update

import app.data.TokenStore

class ConfigFetchScheduler(private val configRepository: TokenStore) : FetchScheduler {

    override suspend fun scheduleFetch(force: Boolean) {
        try {
            val fetchInterval = if (force) {
                FetchInterval.fast()
            } else {
                FetchInterval.slow()
            }
            configRepository.refreshToken(fetchInterval)
        } catch (e: Exception) {
            // Errors are ignored
        }
    }
}
