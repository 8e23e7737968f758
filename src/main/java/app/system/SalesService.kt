/*
 * Declares sales figures over a period. Map-based methods forward every entry as a query
 * parameter, while top products takes explicit start and end values. The suspend @Url methods
 * repeat the map-based requests against a caller-built address with an explicit Authorization
 * header and a fixed User-Agent, returning Result2 or throwing HttpException on a non-2xx status.
 */
package app.system

import app.kpi2.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

interface SalesService {
    @GET("api/v3/sales/average_order_value")
    fun getAverageOrderValue(@QueryMap periods: Map<String, String>): Observable<Any>

    /**
     * Only this method fixes its parameter names; the others rely on keys already in the map.
     */
    @GET("api/sales/top_products")
    fun getTopProducts(@Query("start") start: String, @Query("end") end: String): Observable<Any>

    @GET("api/v3/sales/units_lost")
    fun getUnitsLost(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/sales/units_sold")
    fun getUnitsSold(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchAverageOrderValueFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchUnitsLostFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchUnitsSoldFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2
}
