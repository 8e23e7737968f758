/*
 * Reads and saves a revenue goal, with act_as_affiliate sent as the query text true or false. The
 * save passes its body through the configured converter; a null body fails before any request, and
 * the Completable ignores any response body.
 */
package app.system

import app.auth.RevenueGoalBody
import app.kpi2.Result2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface RevenueGoalService {
    @GET("api/revenue_goals/edit")
    fun getRevenueGoal(@Query("act_as_affiliate") isAffiliate: Boolean): Observable<Any>

    @PUT("api/revenue_goals")
    fun saveRevenueGoal(@Body body: RevenueGoalBody?, @Query("act_as_affiliate") isAffiliate: Boolean): Completable

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchRevenueGoalFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @Query("act_as_affiliate") isAffiliate: Boolean): Result2
}
