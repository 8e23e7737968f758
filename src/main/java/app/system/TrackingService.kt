package app.system

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

/** Profile of the signed-in user. */
interface TrackingService {
    @GET("api/v3/users/me")
    fun getUserInfo(): Observable<Any>
}
