package app.network

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An interceptor that prepends a configurable path prefix to every outgoing HTTP request's URL path.
 *
 * The prefix is applied to all paths *except* those listed by [ShopMenuViewModel.unprefixedPaths].
 *
 * ### Important Behaviors:
 * - If the request's `User-Agent` header is `"Android-Widgets"`, no prefix is added.
 * - If the request path matches any listed path (from [ShopMenuViewModel.unprefixedPaths]), no prefix is added.
 * - Otherwise, [pathPrefix] is prepended to the path.
 * - The prefix can be updated at runtime via [setPathPrefix].
 */
class PathPrefixInterceptor : Interceptor {

    /**
     * Path prefix string prepended to all non-exempt request paths.
     *
     * Marked `@Volatile` to ensure visibility across threads without synchronization.
     * Defaults to `"/"` (no effective prefix).
     */
    @Volatile
    private var pathPrefix: String = "/"

    /** Registration routes carry the region in their own path ({REGION_PREFIX}). */
    private val unprefixedPaths = listOf("api/roles/index", "api/user_registrations/", "api/v3/user_registrations/", "api/v3/otp/")

    /**
     * Prepends the configured [pathPrefix] to the given [originalPath].
     *
     * A leading `/` of [originalPath] is removed before prepending.
     *
     * @param originalPath The original URL path (may start or not start with `/`).
     * @return The new path with [pathPrefix] prepended.
     */
    private fun prefixPath(originalPath: String): String {
         // The leading slash is dropped, so the prefix should end with "/". For example, prefix
         // "/v2/" and path "/orders" give "/v2/orders". The default "/" leaves paths unchanged.
         return "$pathPrefix${originalPath.removePrefix("/")}"
    }

    /**
     * Checks if the given [request] matches any path pattern listed by [ShopMenuViewModel.unprefixedPaths].
     *
     * The request path is stripped of its leading `/` before comparison.
     * A path matches when it contains the pattern.
     *
     * @param request The HTTP request to check.
     * @return `true` if the request path should be exempt from prefixing; `false` otherwise.
     */
    private fun matchesAllowedPath(request: Request): Boolean {
        // Uses substring matching, so the pattern "login" also exempts "api/login/reset".
        return unprefixedPaths.any { pattern ->
            request.url.encodedPath.removePrefix("/").contains(pattern)
        }
    }

    /**
     * Determines if the request originates from an Android widget by checking the `User-Agent` header.
     *
     * @param request The HTTP request to inspect.
     * @return `true` if the header `User-Agent` equals `"Android-Widgets"`; `false` otherwise.
     */
    private fun hasAndroidWidgetUserAgent(request: Request): Boolean {
        // The header name and value must match exactly, including case.
        return request.headers.any { it.first == "User-Agent" && it.second == "Android-Widgets" }
    }

    /**
     * Intercepts and processes an HTTP request in the interceptor chain.
     *
     * Logic:
     * 1. If it's an Android widget request → skip all modifications.
     * 2. If path matches the listed paths → skip prefixing.
     * 3. Otherwise → prepend [pathPrefix] to the URL path.
     *
     * @param chain The interceptor chain.
     * @return The response from the (potentially modified) request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()

        // Early return for widget requests — no URL modifications allowed
        if (hasAndroidWidgetUserAgent(request)) {
            // The widget check runs before the exemption list, so widget requests are never
            // rewritten.
            return chain.proceed(request)
        }

        // Apply prefix only if path is NOT in the allowed list
        if (!matchesAllowedPath(request)) {
            val originalUrl = request.url
            val newPath = prefixPath(originalUrl.encodedPath)

            val newUrl: HttpUrl = originalUrl.newBuilder()
                .encodedPath(newPath)
                .build()

            request = request.newBuilder()
                .url(newUrl)
                .build()
        }

        return chain.proceed(request)
    }

    /**
     * Updates the [pathPrefix] used for future request modifications.
     *
     * @param suffix The new prefix string.
     */
    fun setPathPrefix(suffix: String) {
        // The volatile write is seen by later requests. A request already past prefixPath keeps
        // the old prefix.
        pathPrefix = suffix
    }
}
