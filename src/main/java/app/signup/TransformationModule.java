/*
 * Builds the RegisterViewModel for sign-up by passing seven injected collaborators to the given
 * ViewModelFactory. These include resources, dispatchers, registration and user-sync use cases,
 * Firebase messaging, user-info updates and device handling. The factory itself is not passed on.
 */
package app.signup;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dispatch.DispatcherProvider;

import factories.DeviceUseCase;
import factories.UpdateCurrentUserInfoUseCase;

import registration.usecase.RegistrationUserUseCase;
import registration.usecase.UsersSyncUseCase;

import resources.ResourceProvider;

public abstract class TransformationModule implements Factory {

    public static RegisterViewModel provideTransformation(ViewModelFactory viewModelFactory, ResourceProvider resourceProvider, DispatcherProvider dispatcherProvider, RegistrationUserUseCase registrationUseCase,
                                                          UsersSyncUseCase usersSyncUseCase, FirebaseMessaging firebaseMessaging, UpdateCurrentUserInfoUseCase updateCurrentUserInfoUseCase, DeviceUseCase deviceUseCase) {
        // The seven arguments go to createViewModel in this order, so reordering them must match
        // its signature; a null view model throws through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides( viewModelFactory.createViewModel(resourceProvider, dispatcherProvider, registrationUseCase, usersSyncUseCase, firebaseMessaging, updateCurrentUserInfoUseCase, deviceUseCase));
    }
}
