package factories

import app.data.CheckoutService

class SwitchUserUseCase(private val usersRepository: CheckoutService) {

    suspend fun hasUsers() : Boolean {
        // Applies only the first entry; an empty list or a null first entry gives false.
        usersRepository.clearCheckout().firstOrNull()?.also {
            usersRepository.applyCoupon(it)
            return true
        }
        return false
    }

}
