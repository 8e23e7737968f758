/*
 * Runs the account settings screen: it shows the current user's name, avatar and region flag,
 * opens the tab, appearance and system notification settings, lists accounts in a bottom sheet and
 * asks before signing out. onViewCreated builds the sheet, looks up the views and subscribes to
 * the view model, so viewModel must be assigned before then. Click listeners are attached in
 * onResume and the four stored ones are cleared in onPause, so those taps reach their handlers
 * only while the screen is resumed. The companion's handlers take the fragment as an argument and
 * call back into its private methods. When the user becomes null or the user list becomes empty,
 * the screen opens login and closes the task.
 */
package app.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.pages.settings.appearance.AppearanceSettingsActivity
import com.fenvolix.app.features.main.pages.settings.tabs.TabsSettingsActivity
import com.fenvolix.app.features.splash.SplashActivity
import com.fenvolix.fenvolix_jasmine.R

import account.AccountSelectFragment
import app.common.base.BaseFragment
import app.common.util.isNetworkAvailable
import app.common.util.observeLiveData
import app.kpi2.User
import navigation.ActivityNavigator
import region.Region
import app.storage.AccountStore

class SettingsPageFragment : BaseFragment() {

    /**
     * Assigned from outside; only removeUser uses it, to store the chosen user before the app
     * restarts.
     */
    lateinit var prefsManager: AccountStore

    companion object {
        private fun onTabsClick(
            fragment: SettingsPageFragment,
            view: View,
        ) {
            // Launched for a result under request code 9909.
            fragment.startActivityForResult(TabsSettingsActivity.createIntent(fragment.requireActivity()), 9909)
        }

        private fun onUserClick(
            fragment: SettingsPageFragment,
            view: View,
        ) {
            fragment.showUserBottomSheet()
        }

        private fun onRemoveClick(
            fragment: SettingsPageFragment,
            view: View,
        ) {
            fragment.confirmSignOut()
        }

        /**
         * The legacy "app_package"/"app_uid" extras and the APP_PACKAGE extra are all set, so the
         * system notification screen can find this app on both older and newer Android releases.
         */
        private fun onNotificationsClick(
            fragment: SettingsPageFragment,
            view: View,
        ) {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", fragment.requireActivity().packageName)
            intent.putExtra("app_uid", fragment.requireActivity().applicationInfo.uid)

            intent.putExtra(
                "android.provider.extra.APP_PACKAGE",
                fragment.requireActivity().packageName
            )
            fragment.startActivity(intent)
        }

        private fun onAppearanceClick(
            fragment: SettingsPageFragment,
            view: View,
        ) {
            fragment.startActivity(Intent(fragment.requireContext(), AppearanceSettingsActivity::class.java))
        }

        private fun bindUser(
            fragment: SettingsPageFragment,
            user: User?,
        ) {
            // A null user means nobody is signed in, so the screen goes to login and stops
            // binding.
            if (user == null) {
                fragment.openLogin(fragment.requireActivity())
                return
            }

            // Name and avatar change only when consent is present; otherwise the views keep what
            // they showed before.
            user.consent?.let {
                fragment.userNameTv.text = it.fullName
                // The consent's username value is what Glide receives as the image source, and the
                // placeholder shows until it loads.
                Glide.with(fragment)
                    .load(it.username)
                    .placeholder(R.drawable.ic_user_placeholder)
                    .into(fragment.userLogoIv)
            }

            fragment.userRegionIv.setImageResource(
                when (user.region) {
                    // Only EU gets the EU flag; any other region gets the USA flag.
                    Region.EU -> R.drawable.ic_eu_round
                    else -> R.drawable.ic_usa_round
                }
            )
        }

        fun create(): SettingsPageFragment {
            return SettingsPageFragment()
        }
    }

    /**
     * Created once per view in onViewCreated and reused; isAdded stops it from being shown twice.
     */
    private lateinit var bottomSheet: AccountSelectFragment

    /**
     * Takes the first enabled user, logs it out and forces a widget update; a null list or no
     * enabled user does nothing.
     */
    private fun selectActiveUser() {
        viewModel.usersLiveData.value?.firstOrNull { it.isEnabled }?.let {
            viewModel.logout(it)
            viewModel.forceUpdateWidget(requireContext())
        }
    }

    private fun openLogin(from: Activity) {
        // CLEAR_TOP together with finishAffinity below keeps Back from returning to these screens
        // after login opens.
        val intent = LoginActivity.createIntent(from, false).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }

        startActivity(intent)
        from.finishAffinity()
    }

    private fun showUserBottomSheet() {
        if (!bottomSheet.isAdded) {
            viewModel.usersLiveData.value?.toMutableList()?.let {
                bottomSheet.show(parentFragmentManager, "UserBottomSheetDialog")
                // Users with no consent count as subscribed, so with three users where one has
                // isSubscribed false, the sheet lists two.
                bottomSheet.setUsers(it.filter { it.consent?.isSubscribed ?: true } as MutableList<User>)
            }
        }
    }

    private lateinit var itemTabs: LinearLayout
    private lateinit var userContainer: ConstraintLayout
    private lateinit var removeBtn: LinearLayout
    private lateinit var itemNotifications: LinearLayout
    private lateinit var userNameTv: TextView
    private lateinit var userRegionIv: ImageView
    private lateinit var userLogoIv: ImageView

    /**
     * Must run before onResume and before any user is bound, because those steps use these
     * lateinit views.
     */
    private fun bindViews(view: View) {
        itemTabs = view.findViewById(R.id.itemTabs)
        userContainer = view.findViewById(R.id.userContainer)
        removeBtn = view.findViewById(R.id.removeBtn)
        itemNotifications = view.findViewById(R.id.itemNotifications)
        userNameTv = view.findViewById(R.id.userNameTv)
        userRegionIv = view.findViewById(R.id.userRegionIv)
        userLogoIv = view.findViewById(R.id.userLogoIv)
    }

    private fun observeErrors() {
        // Any syncState emission counts as a failure; the value is ignored, and the message
        // depends only on whether the network is up.
        viewModel.syncState.observeLiveData(this) {
            showError(
                getString(
                    if (requireActivity().isNetworkAvailable()) R.string.error_service_unavailable else R
                        .string
                        .error_no_network_connection
                )
            )
        }
    }

    private fun observeMessages() {
        viewModel.errorMessage.observeLiveData(this) {
            showError(it!!)
        }
    }

    override val layoutResId: Int get() = R.layout.fragment_settings_page

    private fun showError(message: String) {
        showMessage(message)
    }

    /**
     * Only the positive button acts; with a null listener, the negative button just closes the
     * dialog.
     */
    private fun confirmSignOut() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.sign_out_user_title)
            .setMessage(R.string.sign_out_user_text)
            .setPositiveButton(R.string.sign_out_user_ok) { _, _ ->
                selectActiveUser()
            }
            .setNegativeButton(R.string.sign_out_user_cancel, null)
            .show()
    }

    /**
     * Runs when changedUserLiveData emits: it saves the user as active, then restarts the app from
     * the splash screen with the rest of the task finished.
     */
    private fun removeUser(user: User) {
        viewModel.refresh()
        prefsManager.setActiveUser(user)
        ActivityNavigator.navigate(requireActivity(), SplashActivity::class.java)
        requireActivity().finishAffinity()
    }

    override fun onPause() {
        super.onPause()
        itemTabs.setOnClickListener(null)
        userContainer.setOnClickListener(null)
        removeBtn.setOnClickListener(null)
        itemNotifications.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        setClickListeners()
    }

    private fun setClickListeners() {
        itemTabs.setOnClickListener { onTabsClick(this, it) }
        userContainer.setOnClickListener { onUserClick(this, it) }
        removeBtn.setOnClickListener { onRemoveClick(this, it) }
        itemNotifications.setOnClickListener { onNotificationsClick(this, it) }

        // The appearance row is looked up on each resume rather than kept in a field.
        requireView().findViewById<LinearLayout>(R.id.itemAppAppearance)
            .setOnClickListener { onAppearanceClick(this, it) }
    }

    private fun observeViewModel() {
        viewModel.userLiveData.observe(viewLifecycleOwner) { bindUser(this, it) }
        // An empty list means no accounts remain, so login opens.
        viewModel.usersLiveData.observe(viewLifecycleOwner) { users ->
            if (users.isEmpty()) {
                openLogin(requireActivity())
            }
        }

        viewModel.changedUserLiveData.observe(viewLifecycleOwner) {
            removeUser(it!!)
        }
    }

    lateinit var viewModel: AccountViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh sheet for each new view, so it never carries over from an earlier view.
        bottomSheet = AccountSelectFragment.factory.create()
        bindViews(view)
        observeViewModel()
        observeMessages()
        observeErrors()
    }
}

/** Hands the sheet the users it lists. */
private fun AccountSelectFragment.setUsers(users: MutableList<User>) {
    // Stores the reference it is given, which from showUserBottomSheet is the filtered copy and
    // not the view model's list.
    this.users = users
}
