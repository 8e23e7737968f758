/*
 * Tags each request passing through the OkHttp chain with an Accept-Language header, then forwards
 * the rebuilt request.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Interceptor that adds the Accept-Language header to all API requests.
 */
class AcceptLanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val currentLocale = Locale.getDefault()
        // Only the language code is sent, e.g. "de" for Locale.GERMANY, never the region.
        val languageTag = currentLocale.language

        val request = original.newBuilder()
            .addHeader("Accept-Language", languageTag)
            .build()

        return chain.proceed(request)
    }
}
