/*
 * Startup screen state: construction starts two coroutines, one loading the current user and one
 * loading the shop property. Both write flag, so whichever finishes last sets its value. When
 * there is no user, navigationEvent fires once instead. checkAppUpdate fires userEventLive once
 * when an update check succeeds, and updateRegion switches the API host to the stored user's
 * region.
 */
package app.startup2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import app.dispatch.DispatcherProvider
import app.kpi2.UserInput
import app.livedata.SingleLiveEvent
import app.session.ApiHostSwitcher
import app.update.AppUpdateUseCase
import factories.GetAndUpdateUserHasShopPropertyUseCase
import factories.GetCurrentUserUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartupViewModel(
    private val appUpdateUseCase: AppUpdateUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val getAndUpdateUserHasShopProperty: GetAndUpdateUserHasShopPropertyUseCase,
    private val regionManager: ApiHostSwitcher,
    dispatchers: DispatcherProvider
) : RequestViewModel(dispatchers) {

    private val hasShopState = MutableLiveData<UserInput.UserRole>()
    /**
     * Single-delivery event, so an observer that re-subscribes does not receive the update signal
     * again.
     */
    private val userEvent = SingleLiveEvent<Unit>()
    private val flagState = MutableLiveData<Boolean>()

    val hasShop: LiveData<UserInput.UserRole> = hasShopState
    val userEventLive: LiveData<Unit> = userEvent
    val flag: LiveData<Boolean> = flagState

    val navigationEvent = SingleLiveEvent<Unit>()
    init {
        loadCurrentUser()
        loadHasShop()
    }

    private fun loadHasShop() =
        viewModelScope.launch {
            val hasShop = getAndUpdateUserHasShopProperty()
            // postValue is used here and delivers the value on the main thread later.
            flagState.postValue(hasShop)
        }

    private fun loadCurrentUser() =
        viewModelScope.launch {
            val user = getCurrentUserUseCase()

            if (user != null) {

                // Direct assignment of value needs the main thread, which this launch runs on when
                // viewModelScope keeps its default dispatcher.
                hasShopState.value = user.consentRole
                // A missing consent gives false.
                flagState.value=user.consent?.newsletterOptIn ?: false

            }
            else{
                // The event is the only signal observers get that no user exists.
                navigationEvent.value = Unit
            }
        }


    fun checkAppUpdate(versionCode: Int) {
        viewModelScope.launch(dispatcher) {
            val updateForTestingStatus =
                appUpdateUseCase("1.12.0", versionCode)
            if (updateForTestingStatus) {
                withContext(ioDispatcher) {
                    // postValue is used because this runs under ioDispatcher, off the main thread.
                    userEvent.postValue(Unit)
                }
            }
        }
    }

    fun updateRegion() =
        viewModelScope.launch(dispatcher) {
            val user = getCurrentUserUseCase()
            // With no current user, the region stays unchanged.
            if (user != null) {
                regionManager.switchRegion(user.region)
            }
        }

}
