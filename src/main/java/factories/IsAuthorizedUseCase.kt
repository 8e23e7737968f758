/*
 * Watches a remote authorization check for a given id and forwards each Boolean result to the
 * caller on the observe scheduler. Failures never reach the caller: they are only printed by one
 * shared error handler object, and the stream ends there.
 */
package factories

import app.data.PaymentGateway
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class IsAuthorizedUseCase(
    private val authRepository: PaymentGateway,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun observeRemoteAuth(remoteId: String, successConsumer: Consumer<Boolean>): Disposable {
        // Subscription happens on subscribeOnScheduler, and results and errors are delivered on
        // observeOnScheduler.
        return authRepository.observePayment(remoteId)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                Consumer(RemoteAuthSuccessHandler(successConsumer)),
                Consumer(PrintErrorHandler)
            )
    }

    private class RemoteAuthSuccessHandler(private val successConsumer: Consumer<Boolean>) :
        (Boolean) -> Unit {

        override fun invoke(p1: Boolean) {
            handleSuccess(p1)
        }

        private fun handleSuccess(remoteAuthCallback: Boolean) {
            successConsumer.accept(remoteAuthCallback)
        }
    }

    /**
     * Stateless, so one instance serves every subscription.
     */
    private object PrintErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            e.printStackTrace()
        }
    }
}
