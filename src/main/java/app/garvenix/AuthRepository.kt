/*
 * Checks for a stored user token and signs in with email and password. observePayment emits once,
 * reporting whether the account store holds a non-empty token for the remote id. charge requests a
 * token, then stores the credentials under the region and saves the issued access and refresh
 * tokens, completing only when that save completes.
 */
package app.garvenix

import app.auth.PasswordTokenRequest
import app.data.PaymentGateway
import app.kpi2.UserCredentials
import app.network2.mapCompletableErrors
import region.Region
import app.storage.AccountStore
import app.system.OAuthService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class AuthRepository(
    private val authService: OAuthService,
    private val prefsManager: AccountStore
) : PaymentGateway {
    override fun observePayment(remoteId: String): Observable<Boolean> {
        // The token is read when this method is called, not on subscription, because
        // Observable.just takes a value that is already computed.
        return Observable.just(prefsManager.getUserTokenByRemoteId(remoteId).isNotEmpty())
    }

    override fun charge(email: String, password: String, region: Region): Completable {
        return authService.requestToken(PasswordTokenRequest(email, password))
            .flatMapCompletable {
                // Once a token is issued, keep the credentials for the region and save the user
                prefsManager.addCredential(region, UserCredentials(email, password))
                prefsManager.saveUserAsync(it.accessToken, it.refreshToken, email)
            }.mapCompletableErrors()
    }
}
