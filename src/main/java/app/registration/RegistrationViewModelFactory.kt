/*
 * Builds a RegistrationViewModel from its three dependencies, passing them through in the same
 * order, and holds no state of its own.
 */
package app.registration

import app.dispatch.DispatcherProvider
import resources.ResourceProvider
import registration.usecase.RegistrationSubmitUseCase

class RegistrationViewModelFactory {

    fun createViewModel(
        resourcesProvider: ResourceProvider,
        getUsernameIfCredentialsAreValidUseCase: RegistrationSubmitUseCase,
        dispatcherProvider: DispatcherProvider
    ) = RegistrationViewModel(
        resourcesProvider,
        getUsernameIfCredentialsAreValidUseCase,
        dispatcherProvider
    )
}
