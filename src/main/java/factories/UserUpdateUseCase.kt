/*
 * Submits an updated user through the checkout service's observeTotal, subscribing on one
 * scheduler and delivering on the other. Each success emission is reported to the caller as Unit,
 * and a failure as its message, which may be null.
 */
package factories

import app.data.CheckoutService
import app.kpi2.User
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class UserUpdateUseCase(
    private val usersRepository: CheckoutService,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun updateUser(
        user: User,
        successConsumer: Consumer<Unit>,
        errorConsumer: Consumer<String?>
    ): Disposable {
        return usersRepository.observeTotal(user)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                { successConsumer.accept(Unit) },
                Consumer(UserUpdateErrorHandler(errorConsumer))
            )
    }

    private class UserUpdateErrorHandler(
        private val errorConsumer: Consumer<String?>
    ) : (Throwable) -> Unit {

        override fun invoke(e: Throwable) {
            errorConsumer.accept(e.message)
        }
    }
}
