/*
 * Holds the current user's dashboard page settings for the role being edited and saves each change
 * back. loadCurrentUser must run first, because it sets the user and posts the stored role to both
 * role LiveData. The role input decides whether the vendor or affiliate page list is shown and
 * edited. Toggling or replacing pages changes the user directly, marks it as edited and starts a
 * save.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatcherProvider
import app.common.base.JobViewModel
import app.kpi2.DashboardItem
import app.kpi2.DashboardTab
import app.kpi2.User
import app.kpi2.UserInput.UserRole
import factories.GetCurrentUserUseCase
import factories.UpdateCurrentUserUseCase
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.launch

class TabsSettingsViewModel(
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val updateCurrentUserUseCase: UpdateCurrentUserUseCase,
    dispatchers: DispatcherProvider
) : JobViewModel(dispatchers) {

    private val mutableRoleState = MutableLiveData<UserRole>()
    val roleState: LiveData<UserRole> = mutableRoleState
    private val mutableRoleInput = MutableLiveData<UserRole>()
    val roleInput: LiveData<UserRole> = mutableRoleInput
    /**
     * This is recomputed only when the role input changes. It reads currentUser, so it must not
     * emit before loadCurrentUser has set it.
     */
    val pagesForRole: LiveData<List<DashboardItem>> =
        roleInput.distinctUntilChanged().map {
            if (it == UserRole.VENDOR)
                currentUser.vendors
            else
                currentUser.affiliates
        }

    private lateinit var currentUser: User

    var isUserEdited: Boolean = false
        private set

    fun loadCurrentUser() {
        viewModelScope.launch(backgroundContext) {
            getCurrentUserUseCase()?.let {
                currentUser = it
            }
            // Both state and input start at the stored role. postValue is used because this runs
            // in the background context.
            mutableRoleState.postValue(currentUser.consentRole)
            mutableRoleInput.postValue(currentUser.consentRole)
        }
    }

    fun selectAffiliateRole() {
        setRole(UserRole.AFFILIATE)
    }

    fun selectVendorRole() {
        setRole(UserRole.VENDOR)
    }

    fun setRole(role: UserRole) {
        mutableRoleInput.postValue(role)
    }

    fun togglePage(pageKey: DashboardTab, enabled: Boolean) {
        isUserEdited = true
        // With no role input yet, the method returns before saving, but the edited flag is already
        // set.
        when (roleInput.value) {
            UserRole.VENDOR -> currentUser.vendors
            UserRole.AFFILIATE -> currentUser.affiliates
            else -> return
        }.firstOrNull { it.section == pageKey }?.enabled = enabled
        // The whole user is saved even when no page matched the key, and the save's disposable
        // joins compositeDisposable.
        updateCurrentUserUseCase(currentUser, ::onToggleSaved, ::onToggleFailed).addTo(compositeDisposable)
    }

    fun updatePageList(newPageList: List<DashboardItem>) {
        isUserEdited = true
        when (roleInput.value) {
            // The given list is copied, so later changes to the caller's list don't reach the
            // user.
            UserRole.VENDOR -> currentUser.vendors = newPageList.toMutableList()
            UserRole.AFFILIATE -> currentUser.affiliates = newPageList.toMutableList()
            else -> return
        }
        updateCurrentUserUseCase(currentUser, ::onPagesSaved, ::onPagesSaveFailed).addTo(compositeDisposable)
    }

    /**
     * All four save callbacks ignore their results.
     */
    private fun onToggleSaved(dummy: Unit) {}

    private fun onToggleFailed(dummy: String) {}

    private fun onPagesSaved(dummy: Unit) {}

    private fun onPagesSaveFailed(dummy: String) {}
}
