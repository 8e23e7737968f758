package app.garvenix

import app.auth.PasswordTokenRequest
import app.data.PaymentGateway
import app.kpi2.UserCredentials
import app.network2.mapCompletableErrors
import app.region.Region
import app.storage.AccountStore
import app.system.OAuthService
import xc.b_2
import xc.l_2

class AuthRepository(
    private val authService: OAuthService,
    private val prefsManager: AccountStore
) : PaymentGateway {
    override fun observePayment(remoteId: String): l_2<Boolean> {
        return l_2.just(prefsManager.getUserTokenByRemoteId(remoteId).isNotEmpty())
    }

    override fun charge(email: String, password: String, region: Region): b_2 {
        return authService.requestToken(PasswordTokenRequest(email, password))
            .flatMapCompletable {
                // Once a token is issued, keep the credentials for the region
                prefsManager.addCredential(region, UserCredentials(email, password))
            }.mapCompletableErrors()
    }
}
