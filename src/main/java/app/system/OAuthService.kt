/*
 * Posts token requests and revocations as request bodies; a null body is rejected by Retrofit
 * before anything is sent.
 */
package app.system

import app.auth.AccessTokenDto
import app.auth.PasswordTokenRequest
import app.auth.RefreshTokenRequest
import app.auth.TokenResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OAuthService {
    @POST("oauth/token")
    fun requestToken(@Body body: PasswordTokenRequest?): Observable<TokenResponse>

    @POST("oauth/revoke")
    suspend fun revokeToken(@Body body: AccessTokenDto?)

    /**
     * Returning Response means a non-2xx status does not throw, so callers must check isSuccessful
     * before reading the body.
     */
    @POST("oauth/token")
    suspend fun exchangeToken(@Body body: RefreshTokenRequest?): Response<TokenResponse>
}
