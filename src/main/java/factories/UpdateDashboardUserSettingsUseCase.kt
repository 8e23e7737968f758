/*
 * Sends two dashboard filter flags through the filter source and reports the outcome to
 * caller-supplied consumers, scheduled like the other use cases. A success emission yields Unit to
 * the success consumer. A failure is classified by type and sent either to the error consumer with
 * a message or to the connection-error consumer with the Throwable itself. The loading consumer is
 * called only on the error path, with false.
 */
package factories

import app.data.FilterSource
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class UpdateDashboardUserSettingsUseCase(
    private val dashboardUserSettingsRepository: FilterSource,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun updateDashboardSettings(
        flagOne: Boolean,
        flagTwo: Boolean,
        successConsumer: Consumer<Unit>,
        errorConsumer: Consumer<Any?>,
        loadingConsumer: Consumer<Boolean>,
        connectionErrorConsumer: Consumer<Any?>
    ): Disposable {
        return dashboardUserSettingsRepository.observeFilters(flagOne, flagTwo)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                { successConsumer.accept(Unit) },
                Consumer(
                    DashboardSettingsErrorHandler(
                        errorConsumer,
                        connectionErrorConsumer,
                        loadingConsumer
                    )
                )
            )
    }

    /** [updateDashboardSettings] for Kotlin callers; a missing error message is passed as "". */
    fun execute(
        flagOne: Boolean,
        flagTwo: Boolean,
        onSuccess: (Unit) -> Unit,
        onError: (String) -> Unit,
        onLoading: (Boolean) -> Unit,
        onFailure: (Throwable) -> Unit
    ): Disposable = updateDashboardSettings(
        flagOne,
        flagTwo,
        Consumer { onSuccess(it) },
        Consumer { onError(it?.toString() ?: "") },
        Consumer { onLoading(it) },
        Consumer { onFailure(it as Throwable) }
    )

    private class DashboardSettingsErrorHandler(
        private val errorConsumer: Consumer<Any?>,
        private val connectionErrorConsumer: Consumer<Any?>,
        private val loadingConsumer: Consumer<Boolean>
    ) : (Throwable) -> Unit {

        override fun invoke(e1: Throwable) {
            var data: Any? = e1

            // ApiException and NetworkException both count as errors with a message: the nested
            // error's message or the exception's own. Anything else, such as an
            // IllegalStateException, is passed whole as a connection failure.
            val target: Consumer<Any?> = when (e1) {
                is ApiException -> {
                    data = e1.error?.message
                    errorConsumer
                }
                is NetworkException -> {
                    data = e1.message
                    errorConsumer
                }
                else -> connectionErrorConsumer
            }

            target.accept(data)
            loadingConsumer.accept(false)
        }
    }
}
