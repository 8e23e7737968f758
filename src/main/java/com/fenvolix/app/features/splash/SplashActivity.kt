/*
 * Routes the app's launch. The value observed from getUnreadCount is applied as the default night
 * mode, and the stored routing step runs only after a non-null value arrives. onCreate observes
 * that value, asks the view model to load it, builds the routing step from the launching intent
 * through onNewIntent, then calls initialize. The routing step opens MainActivity directly for a
 * notification launch. Otherwise it observes the auth status and opens the login, registration or
 * main screen, and the splash finishes in both cases.
 */
package com.fenvolix.app.features.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.common.base.BaseActivity
import app.navigation.launchActivity
import app.startup.MainViewModel
import app.startup.VerificationStatus
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.features.registration.RegistrationActivity
import com.fenvolix.fenvolix_jasmine.R
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: MainViewModel

    override val layoutResId = R.layout.activity_splash

    /**
     * Set by onNewIntent and run from the night-mode observer, so navigation waits until the theme
     * has been applied; a later intent replaces it.
     */
    private var pendingNavigation: (() -> Unit)? = null

    private fun observeThemeMode() {
        viewModel.getUnreadCount().observe(this@SplashActivity) { mode ->
            mode?.let {
                AppCompatDelegate.setDefaultNightMode(it)
                pendingNavigation?.invoke()
            }
        }
    }

    private fun startNavigation() {
        viewModel.getAuthStatus().observe(this@SplashActivity) {
            when (it) {
                VerificationStatus.NOT_AUTHORIZED -> launchActivity(LoginActivity::class.java)
                VerificationStatus.NOT_VERIFIED -> launchActivity(RegistrationActivity::class.java)
                VerificationStatus.VERIFIED -> launchActivity(MainActivity::class.java)
                else -> {}
            }
            // Runs for every emitted status, including those that fall to the else branch, so the
            // splash closes even when no screen was launched.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        observeThemeMode()
        this.viewModel.loadUnreadCount()

        // Sets pendingNavigation before any LiveData value can reach the observer, because
        // dispatch starts only once the activity is started.
        this.onNewIntent(this.intent)

        this.viewModel.initialize()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        this.pendingNavigation = IntentRouter(
            intent = intent,
            activity = this@SplashActivity
        )
    }

    private class IntentRouter(
        private val intent: Intent?,
        private val activity: SplashActivity
    ) : () -> Unit {
        override fun invoke() {
            // Only a launch from a notification (FROM_NOTIFICATION=true) goes straight to the main
            // screen; any other launch, with extras or not, takes the auth check.
            if (this.intent?.extras?.getBoolean("FROM_NOTIFICATION") == true) {
                Intent(activity, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("FROM_NOTIFICATION", true)
                    activity.startActivity(this)
                }

                activity.finish()
            } else {
                this@IntentRouter.activity.startNavigation()
            }
        }
    }
}
