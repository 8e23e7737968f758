/*
 * Zips the goal settings stream with the orders stream, pairing emissions by position. Each goal
 * object goes to onSuccess once the order revenue is set on its period. setProgress turns true
 * before subscribing and false after every result or error; callbacks run on observeOnScheduler.
 */
package app.report.provider

import app.kpi2.Revenue
import app.kpi2.ProgressData
import io.reactivex.rxjava3.disposables.Disposable
import app.data.MessageRepository
import app.data.SettingsRepository
import io.reactivex.rxjava3.functions.Consumer
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.core.Scheduler

class RevenueGoalsSubscriber(
    private val revenueGoalsRepository: SettingsRepository,
    private val ordersRepository: MessageRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun subscribe(
        fetchNextPage: Boolean,
        onSuccess: Consumer<Any?>,
        onError: Consumer<Any?>,
        setProgress: Consumer<Any?>,
        onNetworkFailure: Consumer<Any?>
    ): Disposable {
        setProgress.accept(true)

        // Zip emits only when both streams have a new item, and an error in either stream ends the
        // subscription through the error handler.
        return Observables.zip(
            revenueGoalsRepository.observeSettings(fetchNextPage),
            ordersRepository.observeMessages()
        ).subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
            .subscribe({
                // Attach the order revenue to the goal's period before delivering it
                (it.first as ProgressData).period?.revenue = (it.second as Revenue).revenue
                onSuccess.accept(it.first)
                setProgress.accept(false)
            }, {
                // ApiException and NetworkException send a message to onError; any other error
                // goes to onNetworkFailure unchanged.
                when (it) {
                    is ApiException -> onError.accept(it.error?.message)
                    is NetworkException -> onError.accept(it.message)
                    else -> onNetworkFailure.accept(it)
                }

                setProgress.accept(false)
            })
    }
}
