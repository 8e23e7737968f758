/*
 * Manages locally stored users and credentials through AccountStore and keeps the active user in
 * sync with the user info service. Reads and writes go straight to the store, and the Rx variants
 * wrap them in an Observable or a deferred Completable. The remote paths map each service response
 * through the injected mappers before saving or returning it. Several methods rewrite the stored
 * user list by dropping every enabled user and then appending one user.
 */
package app.garvenix

import app.coroutines.await
import app.data.CheckoutService
import app.kpi2.SelectAccountTypeViewModel
import app.kpi2.Result2
import app.kpi2.User
import app.kpi2.UserCredentials
import app.mapper.ResponseMapper
import app.mapper.Session
import app.network2.mapMaybeErrors
import app.network2.mapSingleErrors
import region.Region
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import app.storage.AccountStore
import app.system.AccountDestroyService
import app.system.TrackingService

/**
 * Keeps the locally stored users in sync with the user info and accounts services.
 */
class ProductRequest(
        private val prefsManager: AccountStore,
        private val userInfoService: TrackingService,
        private val accountsService: AccountDestroyService,
        private val userInfoMapper: Session,
        private val deleteUserMapper: ResponseMapper
) : CheckoutService {

    override fun observeCart(): Observable<User> {
        // With no active user, the stream fails with a NullPointerException instead of emitting.
        val user = prefsManager.activeUser
        return if (user != null) Observable.just(user)
        else Observable.error(NullPointerException("Current user wasn't found"))
    }

    override fun observeQuote(user: User): Completable {
        // fromCallable defers the work until subscription, and that work removes the given user
        // from the store.
        return Completable.fromCallable { saveUserLocally(user) }
    }

    override suspend fun placeOrder(input: User) {
        prefsManager.removeUser(input)
        // Credentials are removed by the user's region and email after the user entry itself is
        // removed.
        prefsManager.removeCredentials(input.region, input.email)
    }

    override fun observeDeliveryOptions(): Observable<List<User>> {
        return Observable.just(prefsManager.users)
    }

    override fun observeTotal(user: User): Completable {
        return Completable.fromCallable { replaceCurrentUser(user) }
    }

    override suspend fun applyCoupon(currentUser: User) {
        prefsManager.activeUser = currentUser
    }

    override suspend fun clearCheckout(): List<User> {
        return prefsManager.users
    }

    override suspend fun refreshCheckout(): User? {
        return prefsManager.activeUser
    }

    override fun observePaymentMethods(): Observable<User?> {
        return userInfoService.getUserInfo()
                .mapMaybeErrors()
                .map { userInfoMapper.map(it) }
                .map {
                    // The active user gets the fresh consent first, so the filter below compares
                    // stored users against the new password and country.
                    val activeUser = prefsManager.activeUser

                    activeUser?.apply { this.consent = it }
                    val users = prefsManager.users.toMutableList()
                    // Example: with stored users [A enabled, B, C], where C's consent matches the
                    // active user's password and country, the two filters leave [B]. The active
                    // user is then appended, giving [B, active].
                    users.removeAll(users.filter { it.isEnabled })
                    users.removeAll(users.filter { it.consent?.password == activeUser?.consent?.password
                            && it.consent?.country == activeUser?.consent?.country })
                    if (activeUser != null) {
                        users.add(activeUser)
                    }
                    prefsManager.saveUsers(users)
                    return@map activeUser
                }
    }

    override suspend fun submitCheckout(selectAccountType: SelectAccountTypeViewModel, credentials: UserCredentials, region: Region) {
        prefsManager.addCredential(region, credentials)
        // The name is the first and last name joined by a space, so Ann and Lee give "Ann Lee".
        // The call suspends until the save completes, and its errors pass through mapSingleErrors.
        prefsManager.saveUserAsync(selectAccountType.firstName + " " + selectAccountType.lastName,
                selectAccountType.email, selectAccountType.password).mapSingleErrors().await()
    }

    override suspend fun cancelCheckout(region: Region): Set<UserCredentials> {
        // toSet collapses duplicate credentials.
        return prefsManager.getCredentials(region).toSet()
    }

    override suspend fun resumeCheckout(): Result2 {
        return deleteUserMapper.mapResponse(accountsService.destroyAccount())
    }

    private fun saveUserLocally(user: User) {
        prefsManager.removeUser(user)
    }

    private fun replaceCurrentUser(user: User) {
        val users = prefsManager.users.toMutableList()
        users.removeAll(users.filter { it.isEnabled })
        // Example: stored [A enabled, B] plus user C is saved as [B, C].
        users.add(user)
        prefsManager.saveUsers(users)
    }
}
