package jobs

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import com.fenvolix.app.features.registration.RegistrationActivity
import app.registration.RegistrationBasicInfoFragment
import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.app.features.fcm.FCMService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.features.splash.SplashActivity
import com.fenvolix.app.features.update.AppUpdateActivity
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.features.emailverification.EmailVerificationFragment
import app.signup.AccountInformationFragment
import com.fenvolix.app.common.ui.views.input_fields.COPInputEditText
import greeting.GreetingCardFragment
import login.LoginFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** Sign-in jobs from the program's start: splash routing, region choice, login, sign-up, e-mail code, greeting card and token refresh. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    @After
    fun closeApp() {
        AppRun.close()
        System.clearProperty("remote.config.file")
    }

    @Test
    fun loginOpensMainAndIsRememberedAtNextStart() {
        server.addUser("remembered@shop.example", "rememberedpass1", "remembered", "vendor", "EU")
        val next = AppRun.signIn("remembered@shop.example", "rememberedpass1", pushToken = "device-token-1")
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(server.deviceRegistrations().containsKey("device-token-1"))
        // Next start: the splash finds the stored, verified user and opens the main screen.
        val splash = AppRun.open()
        assertEquals(MainActivity::class.java.name, AppRun.nextStarted(splash)!!.component!!.className)
    }

    @Test
    fun notificationLaunchGoesToMainOtherExtrasTakeTheAuthCheck() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val fromNotification = AppRun.open(Intent(app, SplashActivity::class.java).putExtra("FROM_NOTIFICATION", true))
        val main = AppRun.nextStarted(fromNotification)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("FROM_NOTIFICATION", false))
        // Any other extra (a shortcut, a share...) must not skip the sign-in: no user is stored.
        val withExtras = AppRun.open(Intent(app, SplashActivity::class.java).putExtra("source", "shortcut"))
        assertEquals(LoginActivity::class.java.name, AppRun.nextStarted(withExtras)!!.component!!.className)
        // The main screen finds no stored user either and goes on to the login.
        assertTrue(AppRun.launch(main) is LoginActivity)
    }

    @Test
    fun aForceReleaseNewerThanTheInstalledOneGatesTheApp() {
        val config = java.io.File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        System.setProperty("remote.config.file", config.path)
        server.addUser("gated@shop.example", "gatedpass1", "gated", "vendor", "EU")
        AppRun.signIn("gated@shop.example", "gatedpass1")
        // Each start fetches the release history at the splash; the main screen checks it against the installed 1.12.0 (code 1).
        // Returns the update screen's intent if the start opened it. Any other started screen is passed over: Robolectric
        // hands a logout broadcast to this test's screens even when an earlier test's app, still at work, sends it.
        fun startWith(releases: String, wait: Long = 3000): Intent? {
            config.writeText("""{"release_history": [{"version": "1.12.0", "version_code": 1, "update_type": "force"}$releases]}""")
            val main = AppRun.open(AppRun.nextStarted(AppRun.open())!!)
            val started = mutableListOf<Intent>()
            fun gate() = started.find { it.component?.className == AppUpdateActivity::class.java.name }
            AppRun.settle(wait, until = { generateSequence { shadowOf(main).nextStartedActivity }.toCollection(started); gate() != null })
            return gate()
        }
        assertEquals(null, startWith(""))
        assertEquals(null, startWith(""", {"version": "1.13.0", "version_code": 2, "update_type": "optional"}"""))
        val gate = startWith(""", {"version": "1.13.0", "version_code": 2, "update_type": "force"}""", 10000)!!
        assertEquals(AppUpdateActivity::class.java.name, gate.component!!.className)
        val update = AppRun.open(gate) as AppUpdateActivity
        update.findViewById<View>(R.id.buttonUpdate).performClick()
        AppRun.settle(until = { shadowOf(update).peekNextStartedActivity() != null })
        val store = shadowOf(update).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "market://details?id=com.fenvolix.fenvolix_jasmine"), listOf(store.action, store.dataString))
        update.onBackPressedDispatcher.onBackPressed()
        assertTrue(update.isFinishing)
    }

    @Test
    fun pushMessageIsShownAndItsTapOpensMainFromNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val title = "New order"
        val body = "Order #1042 paid: 59.00 EUR"
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "000000000000")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", title)
            putString("gcm.n.body", body)
        }))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(title, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(body, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("FROM_NOTIFICATION", false))
        // The tap goes through the splash straight to the main screen, still marked as from a notification.
        val main = AppRun.nextStarted(AppRun.open(tap))!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("FROM_NOTIFICATION", false))
    }

    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    /** Types [text] into the field of a form input ([COPInputEditText]) as the keyboard does. */
    private fun type(root: View, id: Int, text: String) =
        root.findViewById<COPInputEditText>(id).editText.setText(text)

    /** From the start to the sign-up's first step: Europe, then Sign up on the login screen. */
    private fun openRegistration(): RegistrationActivity {
        val login = AppRun.launch()
        login.findViewById<View>(R.id.buttonEU).performClick()
        AppRun.settle(3000, until = { login.findViewById<View>(R.id.signUpButton) != null })
        login.findViewById<View>(R.id.signUpButton).performClick()
        AppRun.settle(5000, until = { shadowOf(login).peekNextStartedActivity() != null })
        return AppRun.launch(AppRun.nextStarted(login)!!) as RegistrationActivity
    }

    /** From the start to the sign-up's e-mail step: Europe, Sign up, Continue with the preselected plan. */
    private fun openSignUp(): RegistrationActivity {
        AppRun.givePushToken("signup-device-1")
        val registration = openRegistration()
        // Continue is shown (and has a plan to continue with) once the plans are on screen.
        AppRun.settle(5000, until = { registration.findViewById<View>(R.id.continueRegistrationButton)?.isShown == true })
        registration.findViewById<View>(R.id.continueRegistrationButton).performClick()
        AppRun.settle(1500, until = { shown<RegistrationBasicInfoFragment>(registration) != null })
        return registration
    }

    /** Sign-up steps 2 and 3 typed into the forms; returns the e-mail verification step it opens. */
    private fun signUpToVerification(email: String, password: String, username: String, fullName: String, phone: String): Pair<RegistrationActivity, View> {
        val registration = openSignUp()
        val basic = shown<RegistrationBasicInfoFragment>(registration)!!.requireView()
        type(basic, R.id.emailEditText, email)
        type(basic, R.id.passwordEditText, password)
        AppRun.settle(200)
        basic.findViewById<View>(R.id.signUpButton).performClick()
        AppRun.settle(5000, until = { shown<AccountInformationFragment>(registration) != null })
        val profile = shown<AccountInformationFragment>(registration)
            ?: error("step 2 did not open step 3; it shows ${AppRun.texts(registration.window.decorView)}")
        val form = profile.requireView()
        type(form, R.id.usernameEditText, username)
        type(form, R.id.fullNameEditText, fullName)
        type(form, R.id.phoneNumberEditText, phone)
        AppRun.settle(200)
        form.findViewById<View>(R.id.joinButton).performClick()
        // Step 3 stores a code and the e-mail step sends a new one on opening: wait for that second code.
        val codes = mutableSetOf<String>()
        AppRun.settle(8000, until = { server.lastOtpFor(email)?.let { codes.add(it) }; shown<EmailVerificationFragment>(registration) != null && codes.size == 2 })
        val verification = shown<EmailVerificationFragment>(registration)
            ?: error("step 3 did not open the e-mail code; it shows ${AppRun.texts(registration.window.decorView)}")
        AppRun.settle(1500, until = { AppRun.texts(verification.requireView()).contains(email) })
        return registration to verification.requireView()
    }

    /** Types [code] into the six code fields one digit each, as on the keyboard, and taps Next. */
    private fun enterCode(verification: View, code: String) {
        listOf(R.id.etOTPField1, R.id.etOTPField2, R.id.etOTPField3, R.id.etOTPField4, R.id.etOTPField5, R.id.etOTPField6)
            .forEachIndexed { i, id -> verification.findViewById<EditText>(id).setText(code[i].toString()) }
        verification.findViewById<View>(R.id.btNext).performClick()
    }

    @Test
    fun signUpStatesThePasswordRuleAndShowsARefusedUsernameUnderItsField() {
        server.addUser("taken.vendor@shop.example", "takenpass1", "takenname1", "vendor", "EU")
        val registration = openSignUp()
        val basic = shown<RegistrationBasicInfoFragment>(registration)!!.requireView()
        type(basic, R.id.emailEditText, "otto.osprey@shop.example")
        type(basic, R.id.passwordEditText, "Short-pass1")
        val rule = "The password must have at least 16 characters, with an upper-case and a lower-case letter, a digit and one of @ # ${'$'} % ! - _ ? &"
        AppRun.settle(1500, until = { AppRun.texts(basic).contains(rule) })
        assertTrue(AppRun.texts(basic).toString(), AppRun.texts(basic).contains(rule))
        type(basic, R.id.passwordEditText, "Osprey-Password-2024")
        AppRun.settle(200)
        basic.findViewById<View>(R.id.signUpButton).performClick()
        AppRun.settle(5000, until = { shown<AccountInformationFragment>(registration) != null })
        val form = shown<AccountInformationFragment>(registration)!!.requireView()
        // Nothing is prefilled as the username; a taken one is refused by the server under its field.
        assertEquals("", form.findViewById<COPInputEditText>(R.id.usernameEditText).editText.text.toString())
        type(form, R.id.usernameEditText, "takenname1")
        type(form, R.id.fullNameEditText, "Otto Osprey")
        type(form, R.id.phoneNumberEditText, "4915100000001")
        AppRun.settle(200)
        form.findViewById<View>(R.id.joinButton).performClick()
        AppRun.settle(5000, until = { AppRun.texts(form).contains("has already been taken") && form.findViewById<View>(R.id.joinButton).isShown })
        assertTrue(AppRun.texts(form).toString(), AppRun.texts(form).contains("has already been taken"))
        assertTrue(form.findViewById<View>(R.id.joinButton).isShown)
        assertEquals(null, server.user("otto.osprey@shop.example"))
    }

    @Test
    fun newAccountGoesThroughThreeStepsAndTheCodeToTheGreetingCard() {
        val email = "new.vendor@shop.example"
        val (registration, verification) = signUpToVerification(email, "newvendorpass1", "newvendor1", "Nina Vendor", "4915112345678")
        // Step 3 created the account, unverified, with what the forms took.
        val created = server.user(email)!!
        assertEquals(listOf("newvendor1", "Nina Vendor", "4915112345678", false), listOf(created.username, created.fullName, created.phone, created.verified))
        assertTrue(AppRun.texts(verification).contains(email))
        enterCode(verification, server.lastOtpFor(email))
        AppRun.settle(8000, until = { shadowOf(registration).peekNextStartedActivity() != null })
        assertTrue(server.user(email)!!.verified)
        val next = AppRun.nextStarted(registration)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = AppRun.open(next) as FragmentActivity
        AppRun.settle(3000, until = { shown<GreetingCardFragment>(main) != null })
        val card = shown<GreetingCardFragment>(main)!!.requireView()
        assertEquals("Hello newvendor1!", card.findViewById<android.widget.TextView>(R.id.greetingUser).text.toString())
    }

    @Test
    fun aWrongCodeIsFlaggedAndAResentCodeVerifies() {
        val email = "second.vendor@shop.example"
        val (registration, verification) = signUpToVerification(email, "secondpass1", "secondvendor", "Sam Second", "4915187654321")
        val sent = server.lastOtpFor(email)
        enterCode(verification, sent.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        AppRun.settle(3000, until = { verification.findViewById<View>(R.id.tvWrongOTPWarning).isShown })
        assertTrue(AppRun.texts(verification).contains("Wrong code, please try again"))
        assertFalse(server.user(email)!!.verified)
        // Resend is offered once the 30 s countdown has run out; the new code replaces the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        verification.findViewById<View>(R.id.btResendOTP).performClick()
        AppRun.settle(3000, until = { server.lastOtpFor(email) != sent })
        assertNotEquals(sent, server.lastOtpFor(email))
        enterCode(verification, server.lastOtpFor(email))
        AppRun.settle(8000, until = { shadowOf(registration).peekNextStartedActivity() != null })
        assertTrue(server.user(email)!!.verified)
        assertEquals(MainActivity::class.java.name, AppRun.nextStarted(registration)!!.component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndAnUntouchedFieldSendsNothing() {
        server.addUser("careful@shop.example", "carefulpass1", "careful", "vendor", "EU")
        val login = AppRun.launch()
        login.findViewById<View>(R.id.buttonEU).performClick()
        AppRun.settle(until = { login.findViewById<EditText>(R.id.loginEmailEt) != null })
        // The login form hides the region list under it.
        assertEquals(255, shown<LoginFragment>(login as FragmentActivity)!!.requireView().background?.alpha)
        // The password field was never typed into: the view model has no password and sends no request.
        login.findViewById<EditText>(R.id.loginEmailEt).setText("careful@shop.example")
        AppRun.settle(200)
        val tokensBefore = server.store().tokens.size
        login.findViewById<View>(R.id.loginSignInBt).performClick()
        AppRun.settle(1500)
        assertEquals(tokensBefore, server.store().tokens.size)
        assertTrue(login.findViewById<View>(R.id.loginSignInBt).isEnabled)
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
        // A wrong password is refused by the server (invalid_grant): the screen says so and stays.
        login.findViewById<EditText>(R.id.loginPasswordEt).setText("not-the-password")
        AppRun.settle(200)
        login.findViewById<View>(R.id.loginSignInBt).performClick()
        AppRun.settle(5000, until = { AppRun.texts(login.window.decorView).contains("Wrong email or password") })
        assertTrue(AppRun.texts(login.window.decorView).contains("Wrong email or password"))
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
    }

    /** The vendor's tokens at the server. */
    private fun tokensOf(email: String) = server.user(email)!!.id.let { id -> server.store().tokens.values.filter { it.userId == id } }

    @Test
    fun anExpiredTokenIsRefreshedAndTheMainScreenLoads() {
        server.addShop(server.addUser("expired@shop.example", "expiredpass1", "expired", "vendor", "EU").id, "Token Shop", "EUR")
        val next = AppRun.signIn("expired@shop.example", "expiredpass1")
        val expired = tokensOf("expired@shop.example").map { it.access }
        expired.forEach { server.expireToken(it) }
        val main = AppRun.open(next)
        // The shop list (GET api/v3/shops/index) answers 401, the refresh token gets a new pair and the call is retried:
        // the vendor's shop shows the Shop tab.
        val menu = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.mainBottomNv).menu
        AppRun.settle(5000, until = { menu.findItem(R.id.page_shop)?.isVisible == true })
        assertTrue(menu.findItem(R.id.page_shop).isVisible)
        assertTrue(main is MainActivity && !main.isFinishing)
        assertTrue(tokensOf("expired@shop.example").any { it.access !in expired && it.expiresAt > System.currentTimeMillis() })
    }

    @Test
    fun aRejectedRefreshLogsOutToTheLogin() {
        val userId = server.addUser("refused@shop.example", "refusedpass1", "refused", "vendor", "EU").id
        val next = AppRun.signIn("refused@shop.example", "refusedpass1")
        // The server forgets the vendor's tokens: the access token and its refresh token are both refused.
        server.store().tokens.values.removeIf { it.userId == userId }
        val main = AppRun.open(next)
        // The shop list answers 401, the refresh is refused: the user is removed and "logout_action" goes out;
        // the main screen's logout receiver restarts the app from its launcher, clearing the task.
        AppRun.settle(5000, until = { shadowOf(main).peekNextStartedActivity() != null })
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The splash finds no stored user and opens the login. Every screen of the sign-in is still
        // resumed (Robolectric pauses none), so each one's receiver restarts the app as well: follow them all.
        val end = AppRun.launch(restart, steps = 20)
        assertTrue(end.javaClass.name, end is LoginActivity)
    }
}
