/*
 * Assembles the HTTP stack in three stages: a Gson converter, an OkHttp client with interceptors
 * and timeouts, and a Retrofit that joins the two to a base URL for the service factories.
 */
package app.factory

import app.network.AcceptLanguageInterceptor
import app.network.PathPrefixInterceptor
import app.network.TokenRefreshInterceptor
import com.fenvolix.data.api.converters.DateJsonConverter
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import network.adapter.NetworkResponseAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

class NetworkModule {

    /**
     * registerTypeAdapter matches java.util.Date exactly, not its subclasses; lenient mode lets
     * Gson accept malformed JSON such as unquoted names or single-quoted strings.
     */
    fun provideGsonConverterFactory(): GsonConverterFactory =
        GsonConverterFactory.create(
            GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateJsonConverter())
                .setLenient()
                .create()
        )

    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // HEADERS logs request and response lines and headers, never bodies; the Authorization
            // header is masked.
            level = HttpLoggingInterceptor.Level.HEADERS
            redactHeader("Authorization")
        }

    fun provideHttpClient(
        authInterceptor: TokenRefreshInterceptor,
        apiHostInterceptor: PathPrefixInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        acceptLanguageInterceptor: AcceptLanguageInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order added: the path prefix applies first, so the
        // token interceptor sees the rewritten URL, and logging runs last, recording headers the
        // earlier ones added; connects and reads time out after 20 s, writes after 30 s.
        return OkHttpClient.Builder()
            .addInterceptor(apiHostInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(acceptLanguageInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        // Call adapter factories are tried in the order added, so NetworkResponseAdapterFactory
        // gets first pick of each return type and RxJava3 handles the rest; a base URL that has a
        // path must end in '/' or baseUrl() throws.
        return Retrofit.Builder()
            // The JVM property api.base.url points the app at another server (e.g. a local one).
            .baseUrl(System.getProperty("api.base.url") ?: "https://www.shop.example/")
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }
}
