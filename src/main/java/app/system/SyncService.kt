package app.system

import app.kpi2.Result2
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

/** Daily transactions of the signed-in user (executive page and widget). */
interface SyncService {
    @GET("api/transactions/daily")
    fun getTransactionGoals(): Observable<Any>

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchDailyTransactions(@Url url: String, @Header("Authorization") authHeader: String): Result2
}
