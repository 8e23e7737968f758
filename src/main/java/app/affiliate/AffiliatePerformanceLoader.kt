/*
 * Subscribes to the repository stream for one period and routes each emitted comparison pair or
 * failure to caller-supplied consumers. It raises a loading flag before the request and lowers it
 * after each result or error.
 */
package app.affiliate

import app.data.CartRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Period
import comparison.ComparisonPair
import app.period.PeriodRange
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer

class AffiliatePerformanceLoader(
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler,
    private val affiliatePerformanceRepository: CartRepository
) {

  /**
   * The caller owns the returned Disposable; disposing it stops further calls to all four
   * consumers.
   */
  fun subscribeToPerformance(
      timePeriod: Period,
      successConsumer: BiConsumer<Period, ComparisonPair<*>>,
      errorConsumer: (String?) -> Unit,
      connectionErrorConsumer: Consumer<Throwable>,
      loadingConsumer: Consumer<Boolean>
  ): Disposable {
    // This call runs synchronously on the caller's thread; all later consumer calls arrive on the
    // observe scheduler.
    loadingConsumer.accept(true)
    return (affiliatePerformanceRepository
        .observeCart(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<*>>)
        .subscribeOn(subscribeOnScheduler)
        .observeOn(observeOnScheduler)
        .subscribe(
            { performance ->
              successConsumer.accept(timePeriod, performance)
              // Runs for each emitted item, so every item clears loading again.
              loadingConsumer.accept(false)
            }) { t: Throwable ->
              // API and network errors report a message; any other error is passed on as it is
              when (t) {
                is ApiException -> errorConsumer(t.error()?.message())
                is NetworkException -> errorConsumer(t.message)
                else -> connectionErrorConsumer.accept(t)
              }
              loadingConsumer.accept(false)
            }
  }
}
