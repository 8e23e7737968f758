/*
 * Subscribes to the checkout service's delivery-option stream, doing the work on one scheduler and
 * delivering on the other. Each emitted list goes unchanged to the success consumer, and each
 * failure's nullable message goes to the error consumer. execute adapts both to Kotlin lambdas.
 */
package factories

import app.data.CheckoutService
import app.kpi2.User
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class GetUsersUseCase(
    private val usersRepository: CheckoutService,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribeUsersList(
        successConsumer: Consumer<List<*>>,
        errorConsumer: Consumer<String?>
    ): Disposable {
        return usersRepository.observeDeliveryOptions()
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                Consumer(UsersListSuccessHandler(successConsumer)),
                Consumer(UsersListErrorHandler(errorConsumer))
            )
    }

    /** The settings screens' form: the list typed as users, the error as its message (empty when none). */
    @Suppress("UNCHECKED_CAST")
    fun execute(onNext: (List<User>) -> Unit, onError: (String) -> Unit): Disposable =
        subscribeUsersList({ onNext(it as List<User>) }, { onError(it.orEmpty()) })

    private class UsersListSuccessHandler(private val successConsumer: Consumer<List<*>>) :
        (List<*>) -> Unit {

        override fun invoke(list: List<*>) {
            // Passes the same list reference it received, without filtering.
            successConsumer.accept(list)
        }
    }

    private class UsersListErrorHandler(
        private val errorConsumer: Consumer<String?>
    ) : (Throwable) -> Unit {

        override fun invoke(e: Throwable) {
            errorConsumer.accept(e.message)
        }
    }
}
