package factories

import app.data.CheckoutService
import app.kpi2.Result2
import app.kpi2.User

class DeleteUserAccountUseCase(private val usersRepository: CheckoutService) {

    suspend fun deleteAccount(user: User): Result2 {
        val result = usersRepository.resumeCheckout() as Result2
        // Throws if data is not a Boolean; the result is returned unchanged in every case.
        if (result is Result2.Success && result.data as Boolean) {
            usersRepository.placeOrder(user)
        }
        return result
    }

    /** The name the delete-account screen calls [deleteAccount] by. */
    suspend fun execute(user: User): Result2 = deleteAccount(user)
}
