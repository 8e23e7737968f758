/*
 * Drives the account management screen. It loads the stored users into usersLiveData as soon as it
 * is constructed. It deletes an account in stages: it fetches the Firebase messaging token,
 * unregisters the device with it, removes the user, then reloads the list. Each use case call
 * returns a disposable that is added to disposables. Errors from loading, device deletion and user
 * removal all end up in messageLiveData.
 */
package app.accounts

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.common.base.JobViewModel
import app.dispatch.DispatcherProvider
import io.reactivex.rxjava3.kotlin.addTo
import app.kpi2.User
import app.livedata.SingleLiveEvent
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import factories.DeleteDeviceUseCase
import factories.GetUsersUseCase
import factories.RemoveUserUseCase

class ManageAccountsViewModel(
    private val getUsersUseCase: GetUsersUseCase,
    private val removeUserUseCase: RemoveUserUseCase,
    private val deleteDeviceUseCase: DeleteDeviceUseCase,
    private val firebaseInstanceId: FirebaseMessaging,
    dispatchers: DispatcherProvider
) : JobViewModel(dispatchers) {

    /**
     * Filled only through postValue, which, unlike the plain value assignments used for messages,
     * may be called from any thread.
     */
    val usersLiveData: MutableLiveData<List<User>> = MutableLiveData()
    val messageLiveData = SingleLiveEvent<String>()
    val alertLiveData = SingleLiveEvent<String>()
    private val updatingLiveData = SingleLiveEvent<Boolean>()

    init {
        loadUsers()
    }

    fun deleteAccount(user: User) {
        // addOnCompleteListener fires whether the token task succeeded or failed, so deletion goes
        // ahead either way.
        firebaseInstanceId.token.addOnCompleteListener { task ->
            requestDeviceDeletion(user, task)
        }
    }

    private fun requestDeviceDeletion(user: User, task: Task<String>) {
        // A failed token task or a null result gives an empty token rather than stopping the
        // deletion.
        deleteDeviceUseCase.execute(
            token = if (task.isSuccessful) task.result ?: "" else "",
            onComplete = { onDeviceDeleted(user, it) },
            onError = ::showDeleteDeviceError,
            setUpdating = ::setUpdating,
            onErrorComplete = { onDeviceDeleteFailed(user, it) }
        ).addTo(disposables)
    }

    /**
     * The Unit result carries no data; reaching this callback is what triggers the user removal.
     */
    private fun onDeviceDeleted(user: User, unit: Unit) {
        removeUser(user)
    }

    private fun showDeleteDeviceError(message: String) {
        messageLiveData.value = message
    }

    /**
     * Handed to the device deletion use case as its progress callback; its only effect is writing
     * updatingLiveData.
     */
    private fun setUpdating(isUpdating: Boolean) {
        updatingLiveData.value = isUpdating
    }

    // The user is removed locally even when the device could not be unregistered
    private fun onDeviceDeleteFailed(user: User, throwable: Throwable) {
        removeUser(user)
    }

    /**
     * Sends an implicit broadcast with a fixed action, so any receiver registered for that action
     * is notified. The application context is used so the broadcast does not depend on the
     * caller's context.
     */
    fun refreshWidget(context: Context) {
        val widgetIntent = Intent("INTENT_ACTION_FORCE_UPDATE_WIDGET")
        context.applicationContext.sendBroadcast(widgetIntent)
    }

    private fun loadUsers() {
        getUsersUseCase.execute(::postUsers, ::showLoadUsersError).addTo(disposables)
    }

    private fun postUsers(users: List<User>) {
        usersLiveData.postValue(users)
    }

    private fun showLoadUsersError(message: String) {
        messageLiveData.value = message
    }

    /**
     * On success, the list is reloaded through getUsersUseCase instead of being edited in place,
     * so usersLiveData shows the list as that use case returns it.
     */
    private fun removeUser(user: User) {
        removeUserUseCase.execute(
            user,
            {
                onUserRemoved(it)
            },
            ::showRemoveUserError
        ).addTo(disposables)
    }

    private fun onUserRemoved(unit: Unit) {
        loadUsers()
    }


    private fun showRemoveUserError(message: String) {
        messageLiveData.value = message
    }
}
