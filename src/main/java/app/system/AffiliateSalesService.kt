/*
 * Declares Retrofit calls for affiliate sales charts and rankings. Most take a map whose entries
 * each become a query parameter, so the caller decides which period keys are sent; the
 * top-affiliates call instead fixes start and end. Suspend @Url variants repeat these requests
 * against a caller-supplied address with an explicit Authorization header and return Result2.
 */
package app.system

import app.kpi2.Result2
import io.reactivex.rxjava3.core.Observable
import performance.dto.AffiliateUnitsLostDTO
import performance.dto.PeriodicalDTO
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AffiliateSalesService {
    @GET("api/v3/affiliates/net_revenue_chart")
    fun getNetRevenueChart(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET("api/affiliates/top_affiliates")
    fun getTopAffiliates(@Query("start") start: String, @Query("end") end: String): Observable<Any>

    /**
     * Retrofit reads the generic return type, so the body is converted into PeriodicalDTO of
     * AffiliateUnitsLostDTO rather than left untyped.
     */
    @GET("api/v3/affiliates/units_lost")
    fun getUnitsLost(@QueryMap periods: Map<String, String>): Observable<PeriodicalDTO<AffiliateUnitsLostDTO>>

    @GET("api/v3/affiliates/units_sold")
    fun getUnitsSold(@QueryMap periods: Map<String, String>): Observable<Any>

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchNetRevenueChartFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchTopAffiliatesFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchUnitsSoldFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>): Result2
}
