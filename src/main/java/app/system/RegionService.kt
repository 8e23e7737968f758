/*
 * Suspends for the region list; a non-2xx status throws HttpException.
 */
package app.system

import retrofit2.http.GET

interface RegionService {
    @GET("api/regions/index")
    suspend fun getRegions(): List<app.mapping.ActionData>
}
