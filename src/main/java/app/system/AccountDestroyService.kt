/*
 * Retrofit DELETE with no parameters; its leading slash resolves from the host root.
 */
package app.system

import app.kpi2.Result2
import retrofit2.http.DELETE

interface AccountDestroyService {
    @DELETE("/api/v3/accounts/destroy")
    suspend fun destroyAccount(): Result2
}
