package factories

import app.kpi2.User
import app.data.ChatRepository
import app.data.CheckoutService
import app.kpi2.Result2
import app.kpi2.ShopListResult

class GetAndUpdateUserHasShopPropertyUseCase(
    private val usersRepository: CheckoutService,
    private val shopRepository: ChatRepository
) {

    suspend fun refreshPremiumStatus(): Boolean {
        // With no current user, nothing is written back and the result is false.
        val currentUser = usersRepository.refreshCheckout() as User? ?: return false

        val hasConsentNewsletter = currentUser.consent?.newsletterOptIn ?: false

        val result = shopRepository.observeChats()
        // Any non-success result, null data or null shop list counts as no shop. Data of a type
        // other than ShopListResult makes this cast throw.
        val hasShop = (result as? Result2.Success)?.data
            ?.let { (it as ShopListResult).shops?.isNotEmpty() }
            ?: false

        // The stored flag is only written back when it differs from the shop list
        if (hasConsentNewsletter != hasShop) {
            // If consent is null, it stays null.
            currentUser.consent = currentUser.consent?.copy(newsletterOptIn = hasShop)
            usersRepository.observeTotal(currentUser)
        }

        return hasShop
    }
}
