package app.network

import android.content.Context
import android.content.Intent
import android.os.ConditionVariable
import app.session.DeviceRegistrar
import app.storage.AccountStore
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.atomic.AtomicBoolean

/**
 * OkHttp interceptor that handles:
 * - Adding the current authorization token to outgoing requests.
 * - Refreshing the token when a 401 Unauthorized response is received.
 * - Retrying the failed request after the refresh attempt.
 * - Logging out the user if refresh fails or the response stays 401.
 *
 * It also handles concurrent 401s using a condition variable to ensure multiple refresh attempts
 * don't happen simultaneously.
 *
 * @property context Application context used for broadcasting logout and widget updates.
 * @property prefsManager Manager for persisting and retrieving user account data.
 * @property refreshTokenHelper Component responsible for refreshing the auth token with the backend.
 */
class TokenRefreshInterceptor(
    private val context: Context,
    private val prefsManager: AccountStore,
    private val refreshTokenHelper: DeviceRegistrar
) : Interceptor {

    /**
     * Condition variable used to block concurrent requests while a token refresh is ongoing.
     */
    private val refreshLock = ConditionVariable(true)

    /**
     * Atomic flag to ensure only one token refresh operation runs at a time.
     */
    private val refreshing = AtomicBoolean(false)

    /**
     * List of paths that should not include authorization headers: the oauth/token and
     * oauth/revoke calls, whose 401 means a rejected grant rather than an expired token.
     */
    private val ignoredPaths = listOf("token", "revoke")

    /**
     * Checks if the given request contains an Authorization header.
     *
     * @param request The outgoing HTTP request.
     * @return true if an Authorization header is present, false otherwise.
     */
    private fun hasAuthorizationHeader(request: Request): Boolean {
        // Uses substring matching on the name, so a header like "Proxy-Authorization" also
        // suppresses token attachment.
        return request.headers.any { it.first.contains("Authorization") }
    }

    /**
     * Extracts the Authorization header value from a request.
     *
     * @param request The HTTP request.
     * @return The value of the Authorization header, or null if not found.
     */
    private fun getAuthorizationHeader(request: Request): String? {
        return request.headers.firstOrNull { it.first == "Authorization" }?.second
    }

    /**
     * Searches persisted user storage for the user with the given token.
     *
     * @param key The token to match.
     * @return The token if a stored user holds it, otherwise null.
     */
    private fun findTokenByKey(key: String): String? {
        // Users are keyed by their token: the profile id (consent) is unknown until the profile
        // has been fetched.
        return prefsManager.users.firstOrNull { it.token == key }?.token
    }

    /**
     * Sends a broadcast to force-refresh the app's widgets.
     *
     * @param context The application context.
     */
    private fun sendForceUpdateBroadcast(context: Context) {
        context.applicationContext.sendBroadcast(Intent("INTENT_ACTION_FORCE_UPDATE_WIDGET"))
    }

    /**
     * Builds a new request with the active user's token attached.
     *
     * @param request The request to modify.
     * @return A new request with the Authorization header set, or the same request if there is no token.
     */
    private fun attachToken(request: Request): Request {
        val token = prefsManager.activeUserToken
        return if (token.isNotEmpty()) {
            request.newBuilder().header("Authorization", token).build()
        } else {
            request
        }
    }

    /**
     * Extracts the token from a request's Authorization header and finds the matching stored user.
     *
     * @param request The outgoing request.
     * @return The value stored for the matching user, or null if not found.
     */
    private fun resolveRequestToken(request: Request): String? {
        return getAuthorizationHeader(request)?.let { findTokenByKey(it) }
    }

    /**
     * Removes the user, logs out, and notifies the app's widgets.
     *
     * @param key The value identifying the user to remove.
     */
    private fun storeTokenAndLogout(key: String) {
        prefsManager.removeUserByToken(key)
        sendLogoutBroadcast()
        sendForceUpdateBroadcast(context)
    }

    /**
     * Sends a logout broadcast intent to notify the rest of the app.
     */
    private fun sendLogoutBroadcast() {
        val intent = Intent()
        intent.setAction("logout_action")
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        context.sendBroadcast(intent)
    }

    /**
     * Determines whether the last segment of the given URL is one that should not get a token attached.
     *
     * @param url The URL to check.
     * @return true if the path is in [ignoredPaths], false otherwise.
     */
    private fun isSkippedPath(url: HttpUrl): Boolean {
        // Takes the text after the final "/" of the full URL, so any query string is included in
        // the comparison.
        val path = url.toString().substring(url.toString().lastIndexOf("/") + 1)
        return ignoredPaths.contains(path)
    }

    /**
     * Main interceptor method. Adds token if needed, refreshes the token and retries on 401.
     *
     * @param chain The chain of interceptors.
     * @return The final HTTP response.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Retries start from the untouched request so that attachToken sets the newest active
        // token.
        val originalRequest = request

        if (!hasAuthorizationHeader(request) && !isSkippedPath(request.url)) {
            request = attachToken(request)
        }

        var response = chain.proceed(request)

        // Handle 401
        if (response.code == 401 && !isSkippedPath(originalRequest.url)) {
            // Only the thread that flips the flag from false to true performs the refresh.
            if (refreshing.compareAndSet(false, true)) {
                // Only one request refreshes the token
                refreshLock.close()
                // DELETE requests and device-registration calls pass false to registerDevice.
                val needsRegistration = originalRequest.method != "DELETE" &&
                        !originalRequest.url.encodedPath.contains("api/device_registrations")
                // Blocks the OkHttp worker thread until the refresh and retry finish.
                runBlocking {
                    try {
                        // Reads the request that was actually sent, since it carries the token
                        // that got the 401.
                        val tokenKey = resolveRequestToken(response.request)
                        tokenKey?.let { refreshTokenHelper.registerDevice(it, needsRegistration) }
                        response.close()
                        response = chain.proceed(attachToken(originalRequest))
                    } catch (e: Throwable) {
                        // Any failure in the refresh or the retry removes the user and logs out.
                        resolveRequestToken(response.request)?.let { storeTokenAndLogout(it) }
                    }
                }
                // Reopens the gate before clearing the flag, which releases the waiting threads.
                refreshLock.open()
                refreshing.set(false)
            } else {
                // Wait if another thread is refreshing
                if (refreshLock.block(5_000)) {
                    response.close()
                    response = chain.proceed(attachToken(originalRequest))
                }
            }
        }

        // A 401 that persists after the retry, or that had no retry, logs out the user whose token
        // was sent.
        if (response.code == 401) {
            resolveRequestToken(response.request)?.let { storeTokenAndLogout(it) }
        }

        return response
    }
}
