/*
 * Deletes the signed-in account and then moves the app onto another user and that user's region.
 * deleteAccount reads the current user, stops quietly if there is none, and passes the delete
 * result to handleResult. The first lambda posts false to loadingState2. In the second lambda, a
 * true value runs the user switch and posts its response to switchResult before the delete result
 * goes to loadingState2. About one second later, refreshRegion reads the current user again, so
 * after a switch it uses the new user's consent country.
 */
package account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import app.dispatch.DispatcherProvider
import factories.DeleteUserAccountUseCase
import factories.GetCurrentUserUseCase
import factories.SwitchUserUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.session.ApiHostSwitcher

class DeleteAccountViewModel(
    private val deleteUserAccountUseCase: DeleteUserAccountUseCase,
    private val currentUserUseCase: GetCurrentUserUseCase,
    private val switchToAnotherUserUseCase: SwitchUserUseCase,
    private val regionManager: ApiHostSwitcher,
    dispatchers: DispatcherProvider
) : RequestViewModel(dispatchers) {

    val loadingState2 = SingleLiveEvent<Boolean>()

    /** The delete result the account sheet observes: true once deleted, false on failure. */
    val loadingState: SingleLiveEvent<Boolean>
        get() = loadingState2
    /**
     * Holds the user switch response; it is posted only after a successful delete, so it stays
     * unset when deletion fails.
     */
    val switchResult = MutableLiveData<Boolean?>()

    fun deleteAccount() {
        viewModelScope.launch {
            val currentUser = currentUserUseCase.execute() ?: return@launch
            val result = deleteUserAccountUseCase.execute(currentUser)
            handleResult(result, { loadingState2.postValue(false) }) { success ->
                launch {
                    if (success as Boolean) {
                        val response = switchToAnotherUserUseCase.execute()
                        switchResult.postValue(response)
                    }
                    // Posted after switchResult, so the new user is already chosen when observers
                    // learn the delete succeeded.
                    loadingState2.postValue(success)
                    // Refresh the region after a short delay
                    async(dispatcher) {
                        // The delay comes after the switch call has returned, so refreshRegion
                        // reads the switched-to user.
                        delay(1000)
                        refreshRegion()
                    }
                }
            }
        }
    }

    /**
     * Runs in its own coroutine, so callers don't wait on it; it does nothing when the user, the
     * consent or the country is null.
     */
    fun refreshRegion() = viewModelScope.launch(dispatcher) {
        val region = currentUserUseCase.execute()?.consent?.country ?: return@launch
        regionManager.switchRegion(region)

    }
}
