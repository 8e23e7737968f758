/*
 * Declares Retrofit reads of affiliate executive figures in two styles. Parameterless reads are
 * Kotlin properties annotated on their getters, so each property read goes through the Retrofit
 * proxy and yields a cold Observable whose request starts only on subscription. Suspend variants
 * take a full URL and an Authorization value from the caller, add a fixed User-Agent header, and
 * return Result2 directly, throwing HttpException on a non-2xx status.
 */
package app.system

import analytics.AffiliateDailyDto
import analytics.GoalDto
import analytics.SalesSummaryDto
import analytics.YearlyGoalDto
import app.kpi2.Result2
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface AffiliateExecutiveService {
    @get:GET("api/affiliate/executive/chart/year_revenue")
    val chart: Observable<Any>

    @get:GET("api/affiliate/executive/clicks")
    val clicks: Observable<Any>

    @get:GET("api/affiliate/executive/revenue/daily")
    val dailyRevenue: Observable<GoalDto>

    @get:GET("api/affiliate/executive/revenue/monthly")
    val monthlyRevenue: Observable<AffiliateDailyDto>

    @get:GET("api/affiliate/executive/revenue/yearly")
    val yearlyRevenue: Observable<YearlyGoalDto>

    /**
     * Period bounds and grouping go out as the query parameters start, end and group_by, in that
     * order, URL-encoded but otherwise unchanged.
     */
    @GET("api/affiliate/payouts/summary_grouped_by_period")
    fun getPayoutsSummaryByPeriod(@Query("start") start: String, @Query("end") end: String, @Query("group_by") groupBy: String): Observable<Any>

    @get:GET("api/affiliate/payouts/totals")
    val payoutTotals: Observable<SalesSummaryDto>

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchClicksFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchDailyRevenueFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchMonthlyRevenueFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchPayoutTotalsFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchYearlyRevenueFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2
}
