/*
 * Gets the current user from the checkout service in two ways: a one-shot suspend read, or an Rx
 * subscription to observeCart. The subscription works on one injected scheduler and delivers on
 * the other. It routes each User to the success consumer and each failure's message to the error
 * consumer. The extra overloads only rename or adapt these two paths.
 */
package factories

import app.data.CheckoutService
import app.kpi2.User
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class GetCurrentUserUseCase(
    private val usersRepository: CheckoutService,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribeUsers(
        successConsumer: Consumer<User>,
        errorConsumer: Consumer<String?>
    ): Disposable {
        return usersRepository.observeCart()
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                Consumer(UsersLoadSuccessHandler(successConsumer)),
                Consumer(UsersLoadErrorHandler(errorConsumer))
            )
    }

    private class UsersLoadSuccessHandler(
        private val successConsumer: Consumer<User>
    ) : (User) -> Unit {
        override fun invoke(p1: User) {
            handleSuccess(p1)
        }

        private fun handleSuccess(user: User) {
            successConsumer.accept(user)
        }
    }

    private class UsersLoadErrorHandler(
        private val errorConsumer: Consumer<String?>
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            // Only the message reaches the caller, and it may be null.
            errorConsumer.accept(e.message)
        }
    }

    suspend fun loadUsers(): User? {
        // A null result gives null; a non-null value of another type throws ClassCastException.
        return usersRepository.refreshCheckout() as User?
    }

    // The names callers use for loadUsers and subscribeUsers.
    suspend fun execute(): User? = loadUsers()
    suspend fun getCurrentUser(): User? = loadUsers()
    suspend operator fun invoke(): User? = loadUsers()
    /**
     * A null error message reaches onError as an empty string.
     */
    fun execute(onNext: (User) -> Unit, onError: (String) -> Unit): Disposable =
        subscribeUsers({ onNext(it) }, { onError(it.orEmpty()) })
}
