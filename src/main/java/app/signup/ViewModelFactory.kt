/*
 * Builds a RegisterViewModel from its collaborators in a single call. It takes the resource
 * provider first and reorders the arguments into the constructor's order: the four use cases, then
 * resources, the FirebaseMessaging instance and the dispatcher provider.
 */
package app.signup

import com.google.firebase.messaging.FirebaseMessaging
import app.dispatch.DispatcherProvider
import factories.DeviceUseCase
import factories.UpdateCurrentUserInfoUseCase
import registration.usecase.RegistrationUserUseCase
import registration.usecase.UsersSyncUseCase
import resources.ResourceProvider

class ViewModelFactory {
    fun createViewModel(
        resources: ResourceProvider,
        dispatchers: DispatcherProvider,
        registerNewUserUseCase: RegistrationUserUseCase,
        saveUserDataUseCase: UsersSyncUseCase,
        firebaseInstanceId: FirebaseMessaging,
        updateCurrentUserInfoUseCase: UpdateCurrentUserInfoUseCase,
        setDeviceUseCase: DeviceUseCase
    ): RegisterViewModel {
        // The factory keeps no state, so each call returns a new view model wired to the
        // collaborators passed in.
        return RegisterViewModel(
            registerNewUserUseCase,
            saveUserDataUseCase,
            updateCurrentUserInfoUseCase,
            setDeviceUseCase,
            resources,
            firebaseInstanceId,
            dispatchers
        )
    }
}
