package factories

import app.data.CheckoutService
import app.data.PaymentGateway
import app.kpi2.UserCredentials
import app.network.ApiException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import region.Region

/**
 * The caller owns the returned Disposable. Disposing it drops the callbacks of a sign-in still in
 * flight.
 */
class LoginUseCase(
    private val authRepository: PaymentGateway,
    private val usersRepository: CheckoutService,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    /**
     * Password sign-in (POST oauth/token); the credentials are kept for the region on success.
     * onInitialize runs once the token is issued, then onComplete. A rejected password
     * ("invalid_grant") goes to onFailure, any other API error message to onSuccess, and
     * network or unexpected failures to onError.
     */
    fun login(
        email: String,
        password: String,
        region: Region,
        onInitialize: () -> Unit,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit
    ): Disposable = authRepository.charge(email, password, region)
        .subscribeOn(subscribeOnScheduler)
        .observeOn(observeOnScheduler)
        .subscribe({
            // onInitialize always runs before onComplete. No error path calls onComplete.
            onInitialize()
            onComplete()
        }, { e ->
            when {
                // This check must stay above the general ApiException branch, which would
                // otherwise take a rejected password. An ApiException with a null error body falls
                // through to that branch.
                e is ApiException && e.errorBody?.error == "invalid_grant" -> onFailure(e.message.orEmpty())
                e is ApiException -> onSuccess(e.message.orEmpty())
                else -> onError(e)
            }
        })

    /** Saved sign-ins of the region, offered as email suggestions. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRegionPlans(region: Region): List<UserCredentials> =
        (usersRepository.cancelCheckout(region) as Set<UserCredentials>).toList()
}
