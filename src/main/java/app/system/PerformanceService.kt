/*
 * Declares performance metric requests for affiliate and general scopes. Every Observable method
 * takes a map whose entries all become query parameters, so the caller controls which period keys
 * are sent and Retrofit adds none of its own. Each suspend method takes a full URL that replaces
 * the relative path, an Authorization value and the same kind of map, sends a fixed User-Agent,
 * and returns Result2 directly, throwing HttpException on a non-2xx status. Observable responses
 * are untyped, so parsing falls to the caller.
 */
package app.system

import app.kpi2.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.QueryMap
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

interface PerformanceService {
    @GET("api/v3/affiliate/performance/clicks")
    fun getAffiliateClicks(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/affiliate/performance/earning_per_click")
    fun getEarningPerClick(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/affiliate/performance/payouts")
    fun getAffiliatePayouts(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/performance/affiliate_revenue")
    fun getAffiliateRevenue(@QueryMap periods: Map<String, String>): Observable<Any>

    /**
     * Takes the same map as its neighbours; an empty map sends the request with no query
     * parameters at all.
     */
    @GET("api/v3/performance/cancellation_rate")
    fun getCancellationRate(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/performance/customers")
    fun getCustomerPerformance(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/performance/conversion_rate")
    fun getConversionRate(@QueryMap periods: Map<String, String>): Observable<Any>

    /**
     * This affiliate revenue chart and the general one below share a path suffix; only the
     * affiliate segment separates them.
     */
    @GET("api/v3/affiliate/performance/revenue_chart")
    fun getAffiliateRevenueChart(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/performance/revenue_chart")
    fun getRevenueChart(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/performance/total_page_views")
    fun getTotalPageViews(@QueryMap periods: Map<String, String>): Observable<Any>

    /**
     * All suspend methods below share this shape, so the URL string alone picks the endpoint and
     * the method name has no effect on the request. Map entries are appended after any query
     * already in that URL.
     */
    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchAffiliateRevenueChartFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchCancellationRateFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchClicksFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchConversionRateFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchCustomersFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchEarningPerClickFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchPageViewsFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchPayoutsFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchRevenueChartFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    /**
     * Unlike its neighbours the map is named data, but Retrofit treats it identically, one query
     * parameter per entry.
     */
    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchRevenueDataFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap data: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchRevenueFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2
}
