/*
 * Declares registration requests, each prefixed by a caller-supplied path segment inserted without
 * percent-encoding, so slashes in it become extra path segments. Values travel as query parameters
 * or headers; no method posts a body. Non-2xx responses throw HttpException from the suspend call.
 */
package app.system

import app.kpi2.Result2
import app.remote.RoleList
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RegistrationService {
    @GET("{REGION_PREFIX}/api/roles/index")
    suspend fun getRoles(@Path(encoded = true, value = "REGION_PREFIX") regionSuffix: String): RoleList

    @POST("{REGION_PREFIX}/api/user_registrations/first_step_validation")
    suspend fun validateFirstStep(@Path(encoded = true, value = "REGION_PREFIX") regionSuffix: String, @Query("email") email: String, @Query("password") password: String, @Header("ACCEPT_LANGUAGE") locale: String): Result2

    @POST("{REGION_PREFIX}/api/v3/otp/resend")
    suspend fun resendOtp(@Path(encoded = true, value = "REGION_PREFIX") regionSuffix: String): Result2

    /**
     * Each map entry becomes its own query parameter, so the user fields reach the server in the
     * URL.
     */
    @POST("{REGION_PREFIX}/api/v3/user_registrations/sign_up")
    suspend fun signUp(@Path(encoded = true, value = "REGION_PREFIX") regionSuffix: String, @QueryMap user: Map<String, String>, @Header("ACCEPT_LANGUAGE") locale: String): Result2

    @POST("{REGION_PREFIX}/api/v3/otp/verify")
    suspend fun verifyOtp(@Path(encoded = true, value = "REGION_PREFIX") regionSuffix: String, @QueryMap otp: Map<String, String>): Result2
}
