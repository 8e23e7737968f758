/*
 * Declares affiliate earnings calls: typed totals, a period summary keyed by start, end and
 * group_by, and a suspend fetch from a caller-built URL.
 */
package app.system

import app.kpi2.Result2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

interface BrivoBexService {
    @GET("api/affiliate/earnings/totals")
    fun getEarningTotals(): Observable<analytics.RevenueSummaryDto>

    @GET("api/affiliate/earnings/summary_grouped_by_period")
    fun getEarningsSummaryByPeriod(@Query("start") start: String, @Query("end") end: String, @Query("group_by") groupBy: String): Observable<Any>

    /**
     * No query map is taken here, so any period must already be inside the URL.
     */
    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchEarningsFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2
}
