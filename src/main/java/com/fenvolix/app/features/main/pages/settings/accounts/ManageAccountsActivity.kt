/*
 * Lists the signed-in accounts and lets the user sign one out or add another. onCreate finds the
 * views, styles the window and wires the adapter's add and user callbacks. It then subscribes to
 * three view-model streams: the user list goes to the adapter after a consent filter, and both
 * message and alert events end as a snackbar. Choosing a user opens a confirmation dialog whose
 * positive button asks the view model to delete the account and refresh the widget. The add row
 * starts the login screen for a result.
 */
package com.fenvolix.app.features.main.pages.settings.accounts

import app.users.ui.UserListAdapter
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BaseActivity
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R
import app.kpi2.User
import navigation.ActivityNavigator
import app.common.util.observeWith
import app.common.util.isNetworkAvailable
import util.applyContentInsetPadding
import app.common.util.applyTopInsetPadding
import app.accounts.ManageAccountsViewModel

class ManageAccountsActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Builds the intent through ActivityNavigator with no extras, so callers need only the
         * source activity.
         */
        fun createIntent(activity: Activity): Intent {
            return ActivityNavigator.createIntent(
                activity,
                ManageAccountsActivity::class.java
            )
        }

        /** The name the account sheet opens this screen by. */
        fun launch(activity: Activity): Intent = createIntent(activity)
    }

    private lateinit var manageAccountToolbar: Toolbar
    private lateinit var accountsRecyclerView: RecyclerView

    private val adapter = UserListAdapter()
    lateinit var viewModel: ManageAccountsViewModel

    override val layoutResId: Int = R.layout.activity_manage_accounts

    /**
     * The order matters: initViews must run first, because the toolbar and list are lateinit and
     * every later step, including the inset padding, reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        configureWindow()
        setupToolbar()
        observeAccounts()
        observeMessages()
        observeErrors()
        applyTopInsetPadding(manageAccountToolbar)
        applyContentInsetPadding(accountsRecyclerView)
    }

    // Returns to the main screen and closes every activity of the task
    override fun onBackPressed() {
        super.onBackPressed()
        startActivityForResult(
            MainActivity.createIntent(this), 1000
        )
        finishAffinity()

    }

    private fun initViews() {
        manageAccountToolbar = findViewById(R.id.manageAccountToolbar)
        accountsRecyclerView = findViewById(R.id.accountsRecyclerView)
        // A LinearLayoutManager with default settings shows one account per row in a vertical
        // list.
        accountsRecyclerView.layoutManager = LinearLayoutManager(this)
        accountsRecyclerView.adapter = adapter
    }

    private fun configureWindow() {
        window?.let {
            // Clearing the translucent flag and requesting system bar backgrounds lets the window
            // paint the status bar itself instead of laying it over the content.
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // In night mode the flags are reset to 0, which keeps light status bar icons on a dark
            // bar; otherwise the light-status-bar flag switches to dark icons. Assigning the whole
            // value replaces any system UI flags set earlier.
            it.decorView.systemUiVisibility = if (isNightMode()) {
                0
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    private fun setupToolbar() {
        manageAccountToolbar.setNavigationOnClickListener { onBackPressed() }
        adapter.onAddClick = {
            startActivityForResult(
                LoginActivity.createIntent(this, true),
                9910
            )
        }
        adapter.onUserClick = {
            showDeleteConfirmation(it)
        }
    }

    private fun isNightMode(): Boolean {
        // Only UI_MODE_NIGHT_YES counts as night, so an undefined or "no" night mode gives false
        // and the window uses the light status bar.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }


    private fun observeAccounts() {
        viewModel.usersLiveData.observe(this) {
            submitActiveAccounts(it!!)
        }
    }

    private fun submitActiveAccounts(
        users: List<User>
    ) {
        // Keeps a user only when it has a consent object and that consent is subscribed, with a
        // null isSubscribed counting as subscribed. For example, a user with no consent is
        // dropped, one with isSubscribed false is dropped, and one with isSubscribed null is kept.
        adapter.items = users.filter {
            it.consent != null && (it.consent?.isSubscribed ?: true)
        }.toMutableList()
    }

    private fun observeMessages() {
        viewModel.messageLiveData.observeWith(this) { message ->
            showError(message!!)
        }
    }

    private fun observeErrors() {
        viewModel.alertLiveData.observeWith(this) {
            // The alert's own value is ignored and the text depends on network state when the
            // alert arrives: offline gives the no-connection message, online the
            // service-unavailable one.
            val errorMessage = if (isNetworkAvailable()) {
                getString(R.string.error_service_unavailable)
            } else {
                getString(R.string.error_no_network_connection)
            }
            showError(errorMessage)
        }
    }

    private fun showDeleteConfirmation(user: User) {
        // Cancel passes a null listener, so the dialog just closes and nothing is deleted.
        AlertDialog.Builder(this)
            .setTitle(R.string.sign_out_user_title)
            .setMessage(R.string.sign_out_user_text)
            .setPositiveButton(R.string.sign_out_user_ok) { _, _ ->
                deleteUser(user)
            }.setNegativeButton(R.string.sign_out_user_cancel, null)
            .show()
    }

    private fun showError(message: String) {
        showSnackbar(message)
    }

    private fun deleteUser(user: User) {
        // refreshWidget runs straight after deleteAccount in the same handler and receives this
        // activity as its argument.
        viewModel.deleteAccount(user)
        viewModel.refreshWidget(this)
    }
}

/** The accounts listed; setting them adds the trailing "add account" row. */
private var UserListAdapter.items: List<User?>
    get() = getItems()
    set(value) {
        // toMutableList makes a new list, so later changes to the caller's list do not reach the
        // adapter.
        setItems(value.toMutableList())
    }
