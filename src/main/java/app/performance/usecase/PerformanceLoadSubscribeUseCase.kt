/*
 * Subscribes to the repository's feed stream for one period and hands each result, paired with
 * that period, to caller-supplied callbacks. Work runs on the subscribe scheduler and results
 * arrive on the observe scheduler. The returned Disposable is the caller's only handle for
 * stopping the stream.
 */
package app.performance.usecase

import app.data.OrderRepository
import app.kpi2.Period
import app.network.ApiException
import app.network.NetworkException
import comparison.ComparisonPair
import app.period.PeriodRange
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer

class PerformanceLoadSubscribeUseCase(
	private val performanceRepository: OrderRepository,
	private val subscribeOnScheduler: Scheduler,
	private val observeOnScheduler: Scheduler
) {
	fun subscribe(
		timePeriod: Period,
		successConsumer: BiConsumer<Period, ComparisonPair<*>>,
		errorConsumer: (String?) -> Unit,
		connectionErrorConsumer: Consumer<Throwable>,
		loadingConsumer: Consumer<Boolean>
	): Disposable {
		// Loading is raised before the stream is built, so the caller sees it before any result or
		// error arrives.
		loadingConsumer.accept(true)
		return (performanceRepository
			.observeFeed(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<*>>)
			.subscribeOn(subscribeOnScheduler)
			.observeOn(observeOnScheduler)
			.subscribe(
				{ result: ComparisonPair<*> ->
					successConsumer.accept(
						timePeriod,
						result
					)
					// Loading is cleared after every emission, not just the first.
					loadingConsumer.accept(false)
				},
				{ throwable: Throwable ->
					when (throwable) {
						is ApiException -> errorConsumer(throwable.errorBody?.message)
						is NetworkException -> errorConsumer(throwable.message)
						else -> connectionErrorConsumer.accept(throwable)
					}
					loadingConsumer.accept(false)
				}
			)
	}
}
