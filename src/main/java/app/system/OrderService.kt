/*
 * Reads the average order either as an Observable on a fixed path or, suspended, from a
 * caller-built URL with explicit Authorization.
 */
package app.system

import app.kpi2.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

interface OrderService {
    @GET("api/orders/average_order")
    fun getAverageOrder(): Observable<Any>

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchAverageOrderFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2
}
