/*
 * Declares earnings calls: interval data keyed by start, end and group_by, totals read through a
 * property getter, and a suspend fetch against a caller-built URL with an explicit Authorization
 * header.
 */
package app.system

import analytics.RevenueSummaryDto
import app.kpi2.Result2
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface EarningService {
    @GET("api/earning/intervals")
    fun getEarningIntervals(@Query("start") start: String, @Query("end") end: String, @Query("group_by") groupBy: String): Observable<Any>

    @get:GET("api/earning/totals")
    val earningTotals: Observable<RevenueSummaryDto>

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchEarningsFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2
}
