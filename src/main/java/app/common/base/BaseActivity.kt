/*
 * Base screen for injected activities: onCreate resets the window's system-UI flags, adjusts the
 * light-status-bar flag by currentTheme, inflates layoutResId and attaches the logout receiver.
 * The receiver listens for the "logout_action" broadcast only while the activity is resumed, being
 * registered in onResume and unregistered in onPause. Fragments call showSnackbar to show messages
 * over the content view.
 */
package app.common.base

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.disposables.CompositeDisposable
import dagger.android.support.DaggerAppCompatActivity
import logout.LogoutReceiver

abstract class BaseActivity : DaggerAppCompatActivity() {
    private val disposables = CompositeDisposable()
    abstract val layoutResId: Int

    /** Set by screens that choose their status-bar style by ThemeMode. */
    open val themeMode: ThemeMode? = null

    /**
     * Only ThemeMode.LIGHT gives Theme.LIGHT; a null or DARK themeMode yields Theme.DARK, so
     * screens that set nothing count as dark.
     */
    open val currentTheme: Theme
        get() = if (themeMode == ThemeMode.LIGHT) Theme.LIGHT else Theme.DARK

    enum class Theme {
        LIGHT, DARK
    }

    enum class ThemeMode { LIGHT, DARK }



    private fun updateSystemUiFlags() {
        val decorView = findViewById<View>(android.R.id.content).rootView
        decorView.systemUiVisibility = when (currentTheme) {
            Theme.LIGHT -> decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            Theme.DARK -> decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Replaces every earlier system-UI flag with the two layout flags, which is why onCreate calls
     * it before updateSystemUiFlags.
     */
    private fun applyDefaultSystemUi() {
        val decorView = findViewById<View>(android.R.id.content).rootView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyDefaultSystemUi()
        updateSystemUiFlags()
        setContentView(layoutResId)
        logoutReceiver.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Lazy, so the instance attached in onCreate is the same one registered and unregistered
     * later.
     */
    private val logoutReceiver:LogoutReceiver by lazy { LogoutReceiver() }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(logoutReceiver)
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(logoutReceiver, IntentFilter("logout_action"))
    }


    fun showSnackbar(message: String) {
        Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_SHORT)
                .show()
    }


}
