/*
 * Turns a period into start and end dates, observes the repository's ChartSettings list for them
 * on the injected schedulers, and hands each list to the success callback wrapped in an
 * AffiliateListState. Loading and error reporting follow the same true-then-false pattern and
 * three-way error split as the comparison loaders.
 */
package affiliate.report

import app.data.ShipmentRepository
import app.kpi2.AffiliateListState
import app.kpi2.ChartSettings
import app.kpi2.Period
import app.network.ApiException
import app.network.NetworkException
import period.DateHelper

class AffiliateDailyLoader(
    private val repository: ShipmentRepository,
    private val subscribeScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeScheduler: io.reactivex.rxjava3.core.Scheduler
) {

    fun loadDaily(
        timePeriod: Period,
        successConsumer: io.reactivex.rxjava3.functions.BiConsumer<Period, AffiliateListState>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean>
    ): io.reactivex.rxjava3.disposables.Disposable {
        loadingConsumer.accept(true)
        // observeDeliveries takes a pair of dates rather than a PeriodRange, so the period is
        // split here.
        val (startDate, endDate) = DateHelper.toDates(timePeriod)
        // The map pairs each list with the requested period, which the subscriber destructures
        // back into the callback's two arguments.
        return (repository.observeDeliveries(startDate, endDate) as io.reactivex.rxjava3.core.Observable<List<ChartSettings>>)
            .map { affiliates -> timePeriod to AffiliateListState(affiliates) }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({ (period, affiliateState) ->
                successConsumer.accept(period, affiliateState)
                loadingConsumer.accept(false)
            }, { throwable ->
                if (throwable is ApiException) {
                    errorConsumer(throwable.errorBody?.message)
                } else if (throwable is NetworkException) {
                    errorConsumer(throwable.message)
                } else {
                    connectionErrorConsumer(throwable)
                }
                loadingConsumer.accept(false)
            })
    }
}
