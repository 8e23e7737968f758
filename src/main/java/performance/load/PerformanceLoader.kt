/*
 * Loads a period comparison for the user's role and reports progress through callbacks. Vendors
 * read from the order repository and every other role reads from the cart repository, each given a
 * PeriodRange built from the granularity. Work subscribes on one scheduler and results arrive on
 * the other. The returned Disposable lets the caller cancel.
 */
package performance.load

import io.reactivex.rxjava3.disposables.Disposable
import app.data.CartRepository
import app.data.OrderRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Granularity
import app.kpi2.UserInput
import comparison.ComparisonPair
import app.period.PeriodRange
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Scheduler

class PerformanceLoader(
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler,
    private val vendorPerformanceRepository: OrderRepository,
    private val affiliatePerformanceRepository: CartRepository
) {
    fun loadPerformance(
        period: Granularity,
        userRole: UserInput.UserRole,
        successConsumer: BiConsumer<Granularity, ComparisonPair<*>>,
        errorConsumer: Consumer<Any?>,
        connectionErrorConsumer: Consumer<Any?>,
        loadingConsumer: Consumer<Boolean?>
    ): Disposable {
        // Set on the caller's thread before any scheduler hop, so the loading state shows at once.
        loadingConsumer.accept(true)

        val apiResponse =
            when (userRole) {
                UserInput.UserRole.VENDOR ->
                    vendorPerformanceRepository.observeDetails(PeriodRange.of(period))

                else ->
                    affiliatePerformanceRepository.observeShipping(PeriodRange.of(period))
            }

        return (apiResponse as io.reactivex.rxjava3.core.Observable<ComparisonPair<*>>).subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
            .subscribe({ data ->
                successConsumer.accept(period, data)
                loadingConsumer.accept(false)
            },
                { error ->
                    if (error is ApiException) {
                        errorConsumer.accept(error.errorBody()?.message())
                    } else if (error is NetworkException) {
                        errorConsumer.accept(error.message)
                    } else {
                        connectionErrorConsumer.accept(error)
                    }
                    loadingConsumer.accept(false)
                }
            )
    }
}
