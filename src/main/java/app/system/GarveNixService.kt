/*
 * Declares customer analytics requests in three shapes. Older endpoints take explicit start and
 * end query values and return typed DTOs or untyped bodies; v3 endpoints take a map whose entries
 * all become query parameters. Suspend @Url variants reissue requests against a caller-built
 * address with a fixed User-Agent and a caller-supplied Authorization header, returning Result2 or
 * throwing HttpException on a non-2xx status.
 */
package app.system

import analytics.ActiveBuyersDto
import analytics.LifespanDto
import analytics.PurchaseFrequencyDto
import analytics.TimeBetweenOrdersDto
import app.kpi2.Result2
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface GarveNixService {
    @GET("api/customers/active_buyers_count")
    fun getActiveBuyersCount(@Query("start") start: String, @Query("end") end: String): Observable<ActiveBuyersDto>

    @GET("api/customers/audience_by_amount")
    fun getAudienceByAmount(@Query("start") start: String, @Query("end") end: String): Observable<Any>

    @GET("api/customers/audience_by_purchase")
    fun getAudienceByPurchase(@Query("start") start: String, @Query("end") end: String): Observable<Any>

    @GET("api/v3/customers/customer_lifetime_value")
    fun getCustomerLifetimeValue(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/customers/customer_value_by_lifespan")
    fun getCustomerValueByLifespan(@QueryMap periods: Map<String, String>): Observable<Any>

    /**
     * Map entries are appended after any query string already present in the given URL.
     */
    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchActiveBuyersFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchAudienceFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchCustomersFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchLifespanFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchLifetimeValueFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET("api/customers/average_lifespan")
    fun getAverageLifespan(@Query("start") start: String, @Query("end") end: String): Observable<LifespanDto>

    @GET("api/customers/average_purchase_frequency")
    fun getAveragePurchaseFrequency(@Query("start") start: String, @Query("end") end: String): Observable<PurchaseFrequencyDto>

    @GET("api/customers/average_time_between_orders")
    fun getAverageTimeBetweenOrders(@Query("start") start: String, @Query("end") end: String): Observable<TimeBetweenOrdersDto>

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segments of
     * the base URL, unlike the relative paths beside it.
     */
    @GET("/api/v3/customers/lifetime_value_matrix")
    fun getLifetimeValueMatrix(@QueryMap periods: Map<String, String>): Observable<Any>
}
