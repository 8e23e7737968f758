/*
 * Holds the account screen's current user and list of users in LiveData, subscribing to both
 * through use cases as soon as the view model is built. Each current-user update starts a region
 * switch on a coroutine, posts the user, and flags a change of the user's consent password. Logout
 * first asks Firebase Messaging for a token, then deletes the device with it, and removes the user
 * when that deletion completes or its error is transformed. Removing a user starts both
 * subscriptions again. All subscriptions go into the base view model's jobs, and errors from each
 * step land in errorMessage.
 */
package app.account

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.JobViewModel
import app.dispatch.DispatcherProvider
import app.common.rx.addTo
import app.kpi2.User
import app.livedata.SingleLiveEvent
import app.session.ApiHostSwitcher
import app.session.HttpCallCanceller
import com.google.firebase.messaging.FirebaseMessaging
import factories.DeleteDeviceUseCase
import factories.GetCurrentUserUseCase
import factories.GetUsersUseCase
import factories.RemoveUserUseCase
import kotlinx.coroutines.launch

class AccountViewModel(
    private val currentUserUseCase: GetCurrentUserUseCase,
    private val usersUseCase: GetUsersUseCase,
    private val removeUserUseCase: RemoveUserUseCase,
    private val deleteDeviceUseCase: DeleteDeviceUseCase,
    private val firebaseMessaging: FirebaseMessaging,
    private val regionManager: ApiHostSwitcher,
    private val networkManager: HttpCallCanceller,
    dispatcherProvider: DispatcherProvider
) : JobViewModel(dispatcherProvider) {
    val userLiveData = MutableLiveData<User>()
    val usersLiveData = MutableLiveData<List<User>>()
    val changedUserLiveData = MutableLiveData<User>()

    val errorMessage = SingleLiveEvent<String?>()
    val syncState = SingleLiveEvent<Unit>()

    private val forceUpdateResult = SingleLiveEvent<Boolean>()

    /** The jobs of the base view model, cancelled when it is cleared. */
    private val scope get() = jobs

    /** The base view model's main dispatcher. */
    private val dispatcher get() = mainDispatcher

    init {
        observeCurrentUser()
    }

    /**
     * Runs at init and after every user removal, so each call registers both the current-user and
     * users subscriptions again.
     */
    private fun observeCurrentUser() {
        currentUserUseCase
            .execute(::onCurrentUserChanged, ::showUserError)
            .addTo(scope)

        observeUsers()
    }

    private fun onCurrentUserChanged(user: User) {
        // The region switch runs asynchronously, so the user below is posted without waiting for
        // it to finish.
        viewModelScope.launch(dispatcher) {
            regionManager.switchRegion(user.region)
        }

        userLiveData.postValue(user)

        // postValue is applied later, so value still holds the previous user here
        if (userLiveData.value?.consent?.password != null
            && userLiveData.value?.consent?.password != user.consent?.password
        ) {
            // Set directly rather than posted. For example, a previous password "a" and a new "b"
            // emit the user, while a previous null emits nothing.
            changedUserLiveData.value = user
        }
    }

    private fun showUserError(message: String?) {
        errorMessage.value = message
    }

    private fun observeUsers() {
        usersUseCase
            .execute(::onUsersLoaded, ::showUsersError)
            .addTo(scope)
    }

    private fun onUsersLoaded(users: List<User>?) {
        usersLiveData.postValue(users)
    }

    private fun showUsersError(message: String?) {
        errorMessage.value = message
    }

    private fun removeUser(user: User) {
        removeUserUseCase
            .execute(user, { onUserRemoved() }, ::showRemoveUserError)
            .addTo(scope)
    }

    private fun onUserRemoved() {
        // Re-subscribing reloads the current user and the list after one has been removed.
        observeCurrentUser()
    }

    private fun showRemoveUserError(message: String?) {
        errorMessage.value = message
    }

    fun logout(user: User) {
        unregisterDevice(user)
    }

    private fun unregisterDevice(user: User) {
        firebaseMessaging.token
            .addOnCompleteListener { task ->
                val token = (if (task.isSuccessful) task.result else null) ?: ""

                deleteDeviceUseCase
                    .execute(
                        token,
                        onComplete = {
                            removeUser(user)
                        },
                        onError = { message ->
                            errorMessage.value = message
                        },
                        onDoFinally = { removed ->
                            forceUpdateResult.value = removed
                        },
                        onTransformError = {
                            removeUser(user)
                        }
                    )
                    .addTo(scope)
            }
    }

    fun refresh() {
        // Only cancels pending calls through the canceller and starts no new load itself.
        networkManager.cancelAll()
    }

    fun forceUpdateWidget(context: Context) {
        val intent = Intent("INTENT_ACTION_FORCE_UPDATE_WIDGET")
        // The broadcast carries only the action string and is sent through the application
        // context.
        context.applicationContext.sendBroadcast(intent)
    }
}
