package stubs.server

import app.auth.PasswordTokenRequest
import app.kpi2.Result2
import app.network2.DateFormats
import app.period.DateRange
import app.period.PeriodRange
import app.system.OAuthService
import com.fenvolix.data.api.converters.DateJsonConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.junit.After
import performance.dto.periodComparisonToMap
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/** Builds the app's Retrofit services against a fresh StandInServer, signs in and reads answers. */
open class StandInApi {
    val server: StandInServer = StandInServer.start()
    var token: String? = null
    val gson: Gson = GsonBuilder().setLenient().registerTypeAdapter(Date::class.java, DateJsonConverter()).create()
    val now: LocalDateTime = LocalDateTime.now()
    val today: LocalDate = now.toLocalDate()
    /** Last 7 days against the 7 before, keyed as the app's periodComparisonToMap keys them. */
    val periods = periodComparisonToMap(PeriodRange(DateRange(day(6), day(0)), DateRange(day(13), day(7))))
    private var users = 0

    // Like TokenRefreshInterceptor: the raw token unless the call brings its own Authorization.
    val retrofit: Retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .client(OkHttpClient.Builder().addInterceptor { c ->
            val r = c.request(); val t = token
            c.proceed(if (t == null || r.header("Authorization") != null) r else r.newBuilder().header("Authorization", t).build())
        }.build())
        // Stands in for NetworkResponseAdapterFactory (not compiling yet): a 2xx body becomes Result2.Success(JSON).
        .addConverterFactory(object : Converter.Factory() {
            override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
                if (type == Result2::class.java) Converter<ResponseBody, Result2> { Result2.Success(JsonParser.parseString(it.string())) } else null
        })
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    @After fun stopServer() = server.stop()

    inline fun <reified T> api(): T = retrofit.create(T::class.java)
    fun day(daysAgo: Long): Date = Date.from(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant())
    fun date(daysAgo: Long): String = DateFormats.formatDate(day(daysAgo))
    fun url(path: String) = server.baseUrl() + "eu/" + path

    fun signIn(email: String, password: String) {
        token = json(api<OAuthService>().requestToken(PasswordTokenRequest(email, password)).blockingFirst()).at("access_token").asString
    }
    /** A new signed-in user of this role. */
    fun user(role: String = "vendor"): Store.User {
        val n = ++users
        return server.addUser("$role$n@test.example", "password$n", "$role$n", role, "EU").also { signIn(it.email, it.password) }
    }

    fun json(o: Any?): JsonElement = when (o) { is Result2.Success -> json(o.data); is JsonElement -> o; else -> gson.toJsonTree(o) }
    inline fun <reified T> dto(o: Any?): T = gson.fromJson(json(o), object : TypeToken<T>() {}.type)
    fun JsonElement.at(vararg keys: String): JsonElement = keys.fold(this) { e, k -> if (e.isJsonArray) e.asJsonArray[k.toInt()] else e.asJsonObject[k] }
    fun JsonElement.sum(): Double = if (isJsonArray) asJsonArray.sumOf { it.at("value").asDouble } else asJsonObject.entrySet().sumOf { it.value.asDouble }
    fun num(e: JsonElement, vararg keys: String) = e.at(*keys).asDouble
    /** HTTP status of a call: 200 when it succeeds. */
    fun status(call: suspend () -> Any?): Int = try { runBlocking { call() }; 200 } catch (e: HttpException) { e.code() }
}
