/*
 * Loads the current user through observePaymentMethods while driving a loading indicator, or
 * awaits it from a coroutine. subscribeWithLoading turns the indicator on and subscribes on one
 * scheduler, delivering on the other. Each outcome goes to a handler that reports it and turns the
 * indicator off. Errors are split between an API-error consumer and a connection-error consumer.
 */
package factories

import app.data.CheckoutService
import app.network.ApiException
import app.kpi2.User
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitFirst

class UpdateCurrentUserInfoUseCase(
    private val usersRepository: CheckoutService,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribeWithLoading(
        successConsumer: Consumer<User>,
        errorConsumer: Consumer<Any?>,
        connectionErrorConsumer: Consumer<Any?>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // Sent on the caller's thread before subscribing, so it precedes any result, which arrives
        // on observeOnScheduler.
        loadingConsumer.accept(true)
        return usersRepository.observePaymentMethods()
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                Consumer(LoadingSuccessHandler(successConsumer, loadingConsumer)),
                Consumer(
                    LoadingErrorHandler(
                        errorConsumer,
                        connectionErrorConsumer,
                        loadingConsumer
                    )
                )
            )
    }

    private class LoadingSuccessHandler(
        private val successConsumer: Consumer<User>,
        private val loadingConsumer: Consumer<Boolean>
    ) : (User) -> Unit {
        override fun invoke(p1: User) {
            handleSuccess(p1)
        }

        private fun handleSuccess(user: User) {
            successConsumer.accept(user)
            // Called after every emitted user, following the success callback.
            loadingConsumer.accept(false)
        }
    }

    private class LoadingErrorHandler(
        private val errorConsumer: Consumer<Any?>,
        private val connectionErrorConsumer: Consumer<Any?>,
        private val loadingConsumer: Consumer<Boolean>
    ) : (Throwable) -> Unit {

        override fun invoke(e1: Throwable) {
            var data: Any? = e1

            // An ApiException sends the nested error's message, possibly null, to errorConsumer;
            // any other Throwable, such as an IOException, goes whole to connectionErrorConsumer.
            val target: Consumer<Any?> = when (e1) {
                is ApiException -> {
                    data = e1.error?.message
                    errorConsumer
                }
                else -> connectionErrorConsumer
            }
            target.accept(data)
            loadingConsumer.accept(false)
        }
    }

    /**
     * Takes only the first emission and casts it to User; an error is rethrown, and a stream that
     * completes empty throws NoSuchElementException. No loading consumer is involved.
     */
    suspend fun awaitUsers(): User = usersRepository.observePaymentMethods()
        .subscribeOn(subscribeOnScheduler)
        .observeOn(observeOnScheduler).awaitFirst() as User
}
