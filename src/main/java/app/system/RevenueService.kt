/*
 * Declares daily, monthly and yearly revenue reads in two forms: parameterless Observables on
 * fixed paths, each emitting one typed DTO, and suspend methods that take a full URL and
 * Authorization value, send a fixed User-Agent and return Result2.
 */
package app.system

import analytics.GoalDto
import analytics.MonthlyRevenueDto
import analytics.YearlyGoalDto
import app.kpi2.Result2
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

interface RevenueService {
    @GET("api/revenues/daily")
    fun getDailyRevenues(): Observable<GoalDto>

    @GET("api/revenues/monthly")
    fun getMonthlyRevenues(): Observable<MonthlyRevenueDto>

    @GET("api/revenues/yearly")
    fun getYearlyRevenues(): Observable<YearlyGoalDto>

    /**
     * The given URL replaces the path entirely, so it must point at the matching revenue endpoint.
     */
    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchDailyRevenuesFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchMonthlyRevenuesFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchYearlyRevenuesFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2
}
