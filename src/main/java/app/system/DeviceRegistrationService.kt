package app.system

import xc.b_2
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Delete passes the id in the query string, while register sends it as a form field.
 */
interface DeviceRegistrationService {
    @DELETE("api/device_registrations")
    fun delete(@Query("id") id: String): b_2

    /**
     * The same id is needed later to delete this registration.
     */
    @POST("api/device_registrations")
    @FormUrlEncoded
    fun registerDevice(@Field("id") id: String): b_2
}
