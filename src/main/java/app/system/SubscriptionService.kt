/*
 * Declares product subscription metrics over a period. Every method takes a map whose entries all
 * become query parameters, so the caller supplies the period keys, and most Observable methods
 * return untyped bodies. The suspend methods take a full URL replacing the relative path, an
 * Authorization value and the same map, send a fixed User-Agent, and return Result2 or throw
 * HttpException on a non-2xx status.
 */
package app.system

import app.kpi2.Result2
import io.reactivex.rxjava3.core.Observable
import performance.dto.PeriodicalDTO
import performance.dto.SubscriptionRevenueChartDTO
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SubscriptionService {
    @GET("api/v3/products_subscription/active")
    fun getActiveSubscriptions(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/products_subscription/active_trials")
    fun getActiveTrials(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/products_subscription/churn_rate")
    fun getChurnRate(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/products_subscription/gained")
    fun getGainedSubscriptions(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/v3/products_subscription/lost")
    fun getLostSubscriptions(@QueryMap periods: Map<String, String>): Observable<Any>

    /**
     * Retrofit reads this nested generic type from the method signature, so the body is converted
     * into PeriodicalDTO of SubscriptionRevenueChartDTO while its siblings stay untyped.
     */
    @GET("api/v3/products_subscription/subscription_revenue")
    fun getSubscriptionRevenue(@QueryMap periods: Map<String, String>): Observable<PeriodicalDTO<SubscriptionRevenueChartDTO>>

    /**
     * All six suspend methods share one signature, so the URL alone picks the endpoint.
     */
    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchActiveSubscriptionsFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchActiveTrialsFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchChurnRateFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchLostSubscriptionsFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchSubscriptionRevenueFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    /**
     * Its generic name ties it to no fixed endpoint; the request goes wherever the URL points.
     */
    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchSubscriptionsFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2
}
