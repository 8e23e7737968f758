/*
 * Hosts the sign-in screen: onCreate may put the view model into its loading state, subscribes to
 * three view model streams, and adds a RegionSelectionFragment into the login container. Every
 * stream handler routes through hideLoadingIndicator, so each result shows a snackbar message and
 * then re-enables the sign-in button and hides the progress bar.
 */
package com.fenvolix.app.features.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.ComponentActivity
import app.login.LoginViewModel
import app.common.base.BaseActivity
import com.fenvolix.app.common.arch.binding.emptyBindingCallback
import com.fenvolix.app.common.arch.binding.rootViewOf
import com.fenvolix.app.common.arch.binding.viewBinding
import app.databinding.FrameBinding
import com.fenvolix.fenvolix_jasmine.R
import navigation.ActivityNavigator
import app.region.selection.RegionSelectionFragment
import util.applyDefaultInsetPadding
import app.common.util.isNetworkAvailable
import app.common.util.makeGone

class LoginActivity : BaseActivity() {
    override val layoutResId: Int
        get() = R.layout.activity_login

    override val themeMode = BaseActivity.ThemeMode.LIGHT

    /**
     * Must be assigned before onCreate reaches the add-user check; reading an unassigned lateinit
     * there throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LoginViewModel

    private val binding by viewBinding(emptyBindingCallback()) { activity: ComponentActivity ->
        FrameBinding.bind(activity.rootViewOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The default is false, so an intent that lacks this extra never starts the loading state.
        if (intent.getBooleanExtra(EXTRA_IS_ADD_USER, false)) {
            viewModel.showLoading()
        }

        observeViewModel()

        // The tag lets the fragment be looked up later by LOGIN_FRAGMENT_TAG in the fragment
        // manager.
        supportFragmentManager.beginTransaction()
                .add(R.id.containerLoginFragments, RegionSelectionFragment(), LOGIN_FRAGMENT_TAG)
                .commit()
        binding.container.applyDefaultInsetPadding()
    }

    private fun observeViewModel() {
        viewModel.loginError.observe(this, { showConnectionError(this, it) })

        viewModel.loginSuccess.observe(this, { showServerError(this, it) })

        viewModel.deviceSetResult.observe(this, { hideLoadingIndicator(this) { showSnackbar(getString(R.string.error_credentials)) } })

    }

    companion object {
        private const val EXTRA_IS_ADD_USER = "is_add_user"
        private const val LOGIN_FRAGMENT_TAG = "LOGIN_FRAGMENT"

        /**
         * The add-user flag is the only extra, and onCreate reads it back under the same key.
         */
        fun createIntent(activity: Activity, isAddUser: Boolean): Intent {
            return ActivityNavigator.newIntent(activity, LoginActivity::class.java,
                    arrayOf<Pair<String, Any?>>(EXTRA_IS_ADD_USER to isAddUser))
        }

        /**
         * The message depends on current connectivity, not on the error string: with a network it
         * says the service is unavailable, and without one it says there is no connection.
         */
        private fun showConnectionError(activity: LoginActivity, connectionError: String?) = if (activity.isNetworkAvailable()) {
            hideLoadingIndicator(activity) { activity.showSnackbar(activity.getString(R.string.error_service_unavailable)) }
        } else {
            hideLoadingIndicator(activity) { activity.showSnackbar(activity.getString(R.string.error_no_network_connection)) }
        }

        private fun showServerError(activity: LoginActivity, serverError: String) {
            hideLoadingIndicator(activity) {
                activity.showSnackbar(serverError)
            }
        }

        // Shows the message first, then re-enables the sign-in controls
        private fun hideLoadingIndicator(activity: LoginActivity, onSuccess: () -> Unit) {
            // The message is shown before the controls are reset, so the snackbar appears while
            // the button is still disabled.
            onSuccess()
            activity.resetLoginControls()
        }
    }

    /**
     * Both views are found by id on each call, so they must exist in the current view hierarchy;
     * otherwise findViewById returns null and the non-null access fails.
     */
    private fun resetLoginControls() {
        findViewById<Button>(R.id.loginSignInBt).isEnabled = true
        findViewById<View>(R.id.loginLoadingProgressBar).makeGone()
    }
}
