/*
 * Declares payout calls: a period summary keyed by start, end and group_by, typed totals, and a
 * suspend fetch whose full address and Authorization value come from the caller.
 */
package app.system

import app.kpi2.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

interface PayoutService {
    @GET("api/payouts/summary_grouped_by_period")
    fun getPayoutsSummaryByPeriod(@Query("start") start: String, @Query("end") end: String, @Query("group_by") groupBy: String): Observable<Any>

    @GET("api/payouts/totals")
    fun getPayoutTotals(): Observable<analytics.SalesSummaryDto>

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchPayoutsFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2
}
