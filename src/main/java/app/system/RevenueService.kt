package app.system

import app.kpi2.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

/**
 * Fixed daily, monthly and yearly ranges; no query parameters.
 */
interface RevenueService {
    @GET("api/revenues/daily")
    fun getDailyRevenues(): Observable<*>

    @GET("api/revenues/monthly")
    fun getMonthlyRevenues(): Observable<*>

    @GET("api/revenues/yearly")
    fun getYearlyRevenues(): Observable<*>

    /**
     * Each fetch repeats one getter but with the caller's URL and Authorization value, for the
     * widgets.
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
