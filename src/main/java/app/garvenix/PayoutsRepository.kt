/*
 * Serves payout data from PayoutService in the same shape as the earnings repository. It offers a
 * totals observable converted to PayoutMetric, a per-user suspend load that returns the mapper's
 * Result2, and an observable of period summaries.
 */
package app.garvenix

import app.data.ContactRepository
import app.kpi2.Identity
import app.kpi2.PayoutMetric
import app.mapper.ResponseMapper
import app.network2.mapMaybeErrors
import app.network2.toDDMMYYYYString
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import io.reactivex.rxjava3.core.Observable
import app.system.PayoutService
import java.util.Date
import analytics.SalesSummaryDto

class PayoutsRepository(
        private val payoutsService: PayoutService,
        private val payoutsTotals2Mapper: ResponseMapper
) : SessionDataSource {

    override fun observeContacts(): Observable<PayoutMetric> {
        return payoutsService.getPayoutTotals()
                .map { it.toDomain() }
                .mapMaybeErrors()
    }

    override suspend fun loadContacts(currentUser: Identity): app.kpi2.Result2 {
        val url = AnalyticsRequestBuilder.helper.buildUrl(currentUser, ApiRoute.PayoutsTotals)
        // The auth header uses only the user's stored token, and the url is built for the
        // PayoutsTotals route.
        val token = AnalyticsRequestBuilder.helper.buildAuthHeader(currentUser.tokenContainer.token)
        return payoutsTotals2Mapper.mapResponse(payoutsService.fetchPayoutsFromUrl(url, token))
    }

    override fun observeContactHistory(start: Date, end: Date, groupBy: String): Observable<Any> {
        val startStr = start.toDDMMYYYYString()
        val endStr = end.toDDMMYYYYString()
        return payoutsService.getPayoutsSummaryByPeriod(startStr, endStr, groupBy).mapMaybeErrors()
    }
}
