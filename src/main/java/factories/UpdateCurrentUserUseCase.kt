/*
 * Runs the repository call that stores the user as an Rx stream on the two injected schedulers and
 * reports the result through two callbacks.
 */
package factories

import app.data.CheckoutService
import app.kpi2.User
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/** Stores [User] as the current user, reporting success or the error message. */
class UpdateCurrentUserUseCase(
    private val usersRepository: CheckoutService,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    /**
     * Work runs on subscribeOnScheduler and callbacks on observeOnScheduler. A failure without a
     * message reaches onError as an empty string. Dispose the returned Disposable to stop
     * delivery.
     */
    operator fun invoke(user: User, onSuccess: (Unit) -> Unit, onError: (String) -> Unit): Disposable =
        usersRepository.observeTotal(user)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({ onSuccess(Unit) }, { onError(it.message.orEmpty()) })
}
