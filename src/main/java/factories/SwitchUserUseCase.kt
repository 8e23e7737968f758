package factories

import app.kpi2.User
import app.data.CheckoutService

class SwitchUserUseCase(private val usersRepository: CheckoutService) {

    suspend fun hasUsers() : Boolean {
        // Applies only the first entry; an empty list or a null first entry gives false.
        (usersRepository.clearCheckout() as List<User?>).firstOrNull()?.also {
            usersRepository.applyCoupon(it)
            return true
        }
        return false
    }

    /** Makes the first stored user the active one; false when no user is left. */
    suspend fun execute(): Boolean = hasUsers()
}
