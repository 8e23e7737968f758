/*
 * Registers a device id by form POST and removes it by DELETE with the id as a query parameter;
 * both ignore any response body.
 */
package app.system

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface DeviceRegistrationService {
    @DELETE("api/device_registrations")
    fun delete(@Query("id") id: String): Completable

    @POST("api/device_registrations")
    @FormUrlEncoded
    fun registerDevice(@Field("id") id: String): Completable
}
