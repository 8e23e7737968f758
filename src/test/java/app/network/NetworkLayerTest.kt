package app.network

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.factory.NetworkModule
import app.garvenix.AuthRepository
import app.kpi2.Identity
import app.kpi2.Result2
import app.kpi2.UserCredentials
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.session.DeviceRegistrar
import app.storage.AccountStore
import app.system.DeviceRegistrationService
import app.system.OAuthService
import app.system.SyncService
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import region.Region
import retrofit2.HttpException
import retrofit2.Retrofit
import stubs.server.StandInServer
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {
    private lateinit var server: StandInServer
    private lateinit var store: AccountStore
    private lateinit var retrofit: Retrofit
    private val prefix = PathPrefixInterceptor()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("api.base.url", server.baseUrl())
        store = AccountStore(context, context.getSharedPreferences("app_data", Context.MODE_PRIVATE), Gson())
        val registrar = DeviceRegistrar(Provider { retrofit.create(OAuthService::class.java) },
            Provider { retrofit.create(DeviceRegistrationService::class.java) }, store)
        val net = NetworkModule()
        val client = net.provideHttpClient(TokenRefreshInterceptor(context, store, registrar), prefix,
            net.provideLoggingInterceptor(), AcceptLanguageInterceptor())
        retrofit = net.provideRetrofit(client, net.provideGsonConverterFactory())
        prefix.setPathPrefix("/eu/")
    }

    @After
    fun tearDown() { server.stop(); System.clearProperty("api.base.url") }

    /** Runs off the main thread and keeps the main looper going (Retrofit resumes suspend calls there). */
    private fun <T : Any> Observable<T>.await(): T {
        val f = subscribeOn(Schedulers.io()).firstOrError().toFuture()
        while (!f.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return f.get()
    }

    private fun login() = AuthRepository(retrofit.create(OAuthService::class.java), store)
        .charge("vendor@shop.example", "vendorpass1", Region.EU).blockingAwait()

    @Test
    fun loginThenAuthorisedAnalyticsCalls() {
        login()
        val token = store.activeUserToken
        assertTrue(token.isNotEmpty())
        assertEquals("vendor@shop.example", store.activeUser!!.email)
        assertEquals(listOf(UserCredentials("vendor@shop.example", "vendorpass1")), store.getCredentials(Region.EU))
        val sync = retrofit.create(SyncService::class.java)
        assertTrue(sync.getTransactionGoals().await() is Map<*, *>)
        val user = store.activeUser!!
        val identity = Identity("1", server.baseUrl() + "eu/", UserCredentials(user.email, "vendorpass1"),
            Identity.TokenContainer(user.token, user.refreshToken))
        val widget = runBlocking {
            sync.fetchDailyTransactions(AnalyticsRequestBuilder.buildUrl(identity, ApiRoute.DailyTransactions),
                AnalyticsRequestBuilder.checkToken(identity.tokenContainer.token))
        }
        assertTrue(widget is Result2.Success)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        login()
        val old = store.activeUser!!
        server.expireToken(old.token)
        assertTrue(retrofit.create(SyncService::class.java).getTransactionGoals().await() is Map<*, *>)
        val renewed = store.activeUser!!
        assertNotEquals(old.token, renewed.token)
        assertNotEquals(old.refreshToken, renewed.refreshToken)
        assertEquals(old.email, renewed.email)
    }

    @Test
    fun failedRefreshLogsTheUserOut() {
        store.saveUserAsync("unknown-token", "unknown-refresh", "vendor@shop.example").blockingAwait()
        val error = try { retrofit.create(SyncService::class.java).getTransactionGoals().await(); null }
            catch (e: ExecutionException) { e.cause }
        assertEquals(401, (error as HttpException).code())
        assertTrue(store.users.isEmpty())
        val actions = shadowOf(context as Application).broadcastIntents.map { it.action }
        assertTrue(actions.containsAll(listOf("logout_action", "INTENT_ACTION_FORCE_UPDATE_WIDGET")))
    }
}
