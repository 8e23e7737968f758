package factories

import app.data.CheckoutService
import app.kpi2.User
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/** Removes a saved user from this device; the error callback gets the failure's message. */
class RemoveUserUseCase(
    private val usersRepository: CheckoutService,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    /**
     * The call subscribes on subscribeOnScheduler, and both callbacks run on observeOnScheduler. A
     * failure with no message gives onError an empty string.
     */
    fun execute(user: User, onSuccess: (Unit) -> Unit, onError: (String) -> Unit): Disposable =
        usersRepository.observeQuote(user)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({ onSuccess(Unit) }, { onError(it.message.orEmpty()) })
}
