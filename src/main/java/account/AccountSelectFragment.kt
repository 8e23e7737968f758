/*
 * Shows a bottom sheet for switching the active user, adding another account, opening account
 * management and deleting the current account. Picking a user stores it in the account store and
 * restarts the app from the splash screen. Deleting goes through a dialog that needs a typed
 * confirmation word, then the view model's loading state opens a result screen under request code
 * 0. When that screen returns, onActivityResult uses the view model's switch result to choose the
 * next screen and closes the task. bindViews must run before setupListeners, because the listeners
 * use the views it binds.
 */
package account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BaseBottomSheetFragment
import app.common.util.onTextChanged
import app.kpi2.User
import app.storage.AccountStore
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.pages.settings.accounts.ManageAccountsActivity
import com.fenvolix.app.features.main.pages.settings.accounts.delete.DeleteAccountResultActivity
import com.fenvolix.app.features.splash.SplashActivity
import com.fenvolix.fenvolix_jasmine.R
import javax.inject.Inject
import users.SpacingItemDecoration
import app.ui.userswitch.UserAdapter

class AccountSelectFragment : BaseBottomSheetFragment() {

    companion object {
        fun newInstance(): AccountSelectFragment {
            return AccountSelectFragment()
        }

        /** The form the settings page makes the sheet by: `factory.create()`. */
        val factory: Companion
            get() = this

        /**
         * Builds the same fresh sheet as newInstance, so factory.create() and newInstance() give
         * equal results.
         */
        fun create(): AccountSelectFragment = newInstance()
    }

    private lateinit var userRecyclerView: RecyclerView

    /**
     * Injected, and read in onActivityResult: loadingState shows whether a delete finished and
     * switchResult picks the screen that follows.
     */
    @Inject
    lateinit var viewModel: DeleteAccountViewModel
    private lateinit var deleteAccountLinear: LinearLayout
    private lateinit var manageAccountLinear: LinearLayout
    private lateinit var addAnotherAccountLinear: LinearLayout

    /**
     * Made with the fragment and attached to the list in bindViews; its selection callback is set
     * in setupListeners.
     */
    private val adapter = UserAdapter()
    /**
     * Only read in bindViews, so changes made after the view is created do not reach the adapter
     * through this code.
     */
    var users: List<User> = mutableListOf()

    /**
     * Its activeUser is written in switchUser before the app restarts from the splash screen.
     */
    @Inject
    lateinit var prefsManager: AccountStore


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.item_bottom_sheet_user_select, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reversing these calls would touch the lateinit views before they are set and throw.
        bindViews(view)
        setupListeners()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 0 comes back from the delete result screen started by the loadingState observer.
        if (requestCode == 0) {
            // A true loading state means a delete went through; any other value falls through to
            // the plain dismiss at the end.
            if (viewModel.loadingState.value == true) {
                val result = viewModel.switchResult.value
                // A true switch result restarts from the splash screen; otherwise login opens for
                // the main account with CLEAR_TOP. If the sheet has lost its activity, it only
                // dismisses.
                val activity: Activity = if (result == true) {
                    val act = this.activity
                    if (act == null) {
                        dismiss()
                        return
                    } else {
                        dismiss()
                        act.startActivity(Intent(act, SplashActivity::class.java))
                        act
                    }
                } else {
                    val loginActivity = requireActivity()
                    val intent = LoginActivity.launch(loginActivity, isOtherAccount = false)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    this.activity ?: run {
                        dismiss()
                        return
                    }
                }

                // Closes the activities of this task that share the affinity, so only the screen
                // just started is left.
                activity.finishAffinity()
                dismiss()
                return
            }
        } else if (requestCode == 9910) viewModel.refreshRegion()
        dismiss()
    }

    private fun setupListeners() {
        adapter.setOnUserSelected { user ->
            switchUser(user)
        }

        addAnotherAccountLinear.setOnClickListener { view -> openLogin(view) }
        manageAccountLinear.setOnClickListener { view -> openManageAccounts(view) }
        deleteAccountLinear.setOnClickListener { view -> confirmDelete(view) }

        // Runs for each value the state gets, false as well, and passes it to the result screen as
        // hasDeleted.
        viewModel.loadingState.observe(viewLifecycleOwner) { hasDeleted ->
            startActivityForResult(
                DeleteAccountResultActivity.Launcher.createIntent(
                    requireActivity(),
                    hasDeleted
                ),
                0
            )
        }
    }

    private fun openLogin(view: View) {
        val activity = activity ?: return
        // Request code 9910 makes onActivityResult refresh the region when login returns.
        startActivityForResult(LoginActivity.launch(activity, true), 9910)
    }

    private fun openManageAccounts(view: View) {
        val activity = activity ?: return
        // 9911 has no branch of its own, so the sheet just dismisses on return.
        startActivityForResult(ManageAccountsActivity.launch(activity), 9911)
    }

    private fun confirmDelete(view: View) {
        // deleteAccount only runs from the submit button, once the typed text has matched.
        showDeleteConfirmation { viewModel.deleteAccount() }
    }

    private fun bindViews(view: View) {
        userRecyclerView = view.findViewById(R.id.userRecyclerView)
        deleteAccountLinear = view.findViewById(R.id.deleteAccountLinear)
        manageAccountLinear = view.findViewById(R.id.manageAccountLinear)
        addAnotherAccountLinear = view.findViewById(R.id.addAnotherAccountLinear)

        userRecyclerView.layoutManager = LinearLayoutManager(context)
        userRecyclerView.adapter = adapter
        userRecyclerView.addItemDecoration(SpacingItemDecoration(context, 1))
        // The list is handed over once here; later rebinds of the view hand it over again.
        adapter.setItems(users)
    }

    private fun showDeleteConfirmation(onDelete: () -> Unit) {
        val view =
            layoutInflater.inflate(R.layout.dialog_confirm_delete_account, null)
        val text = view.findViewById<AppCompatEditText>(R.id.editText)
        // Shared by the text watcher and the submit handler, so the delete call depends on the
        // latest typed text.
        var isTextMatch = false
        val deleteWord = getString(R.string.word_to_confirm_delete_account)

        val dialog = AlertDialog.Builder(requireContext(), )
            .setView(view)
            .setTitle(getString(R.string.dialog_title_delete_account))
            .setMessage(getString(R.string.dialog_text_Please_write_word_, deleteWord))
            .setPositiveButton(getString(R.string.dialog_positive_button_submit)) { dialog, _ ->
                if (isTextMatch) {
                    onDelete.invoke()
                    dialog.cancel()
                }
            }
            .setNegativeButton(getString(R.string.dialog_negative_button_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .create()

        val abbeyColor = resources.getColor(R.color.abbey, null)
        val dangerRedColor = resources.getColor(R.color.danger_red, null)

        // The submit button is only enabled once the typed text matches the confirmation word
        text.onTextChanged {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                // Needs exact equality with the confirmation word; any other text disables the
                // button and turns it back to the abbey colour.
                isEnabled = it == deleteWord
                isTextMatch = it == deleteWord
                setTextColor(if (it == deleteWord) dangerRedColor else abbeyColor)
            }

        }

        dialog.show()
        // getButton only returns the button once the dialog is shown, so the first grey colour is
        // set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(abbeyColor)
    }

    private fun switchUser(user: User) {
        val activity = activity ?: return
        // Dismisses first, then saves the chosen user and restarts from the splash screen, whose
        // task replaces every activity that finishAffinity closes.
        dismiss()
        prefsManager.activeUser = user
        activity.startActivity(Intent(activity, SplashActivity::class.java))
        activity.finishAffinity()
    }

}

/** The user-switch list's callback for picking another user. */
private fun UserAdapter.setOnUserSelected(listener: (User) -> Unit) {
    onUserSelected = listener
}

/** Shows [items] in the user-switch list. */
private fun UserAdapter.setItems(items: List<User>) {
    users = items
}

/** The login screen, opened to sign in another account when [isOtherAccount] is true. */
private fun LoginActivity.Companion.launch(activity: Activity, isOtherAccount: Boolean): Intent =
    createIntent(activity, isOtherAccount)
