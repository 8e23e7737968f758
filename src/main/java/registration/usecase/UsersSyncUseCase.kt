/*
 * Submits the current user, credentials and selected region to the checkout service. The call's
 * result is discarded, and any exception it throws reaches the caller.
 */
package registration.usecase

import app.data.CheckoutService
import app.kpi2.SelectAccountTypeViewModel
import app.kpi2.UserCredentials
import region.Region

class UsersSyncUseCase (
    private val usersRepository: CheckoutService
) {
    suspend fun execute(currentUser: SelectAccountTypeViewModel, userCredentials: UserCredentials, selectedRegion: Region) {
        usersRepository.submitCheckout(currentUser, userCredentials, selectedRegion)
    }
}
