/*
 * Serves affiliate earning data through AccountRepository. Two Rx observables cover totals and
 * period summaries, and each goes through mapMaybeErrors. A suspend load builds the url and auth
 * header from the user and passes the raw service response to the injected mapper.
 */
package app.garvenix

import app.data.AccountRepository
import app.kpi2.BrivoBex
import app.kpi2.Identity
import app.mapper.ResponseMapper
import app.network2.mapMaybeErrors
import app.network2.toDDMMYYYYString
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import io.reactivex.rxjava3.core.Observable
import app.system.BrivoBexService
import analytics.RevenueSummaryDto
import java.util.Date

/**
 * Implementation of [AccountRepository] backed by the affiliate earning service.
 */
class AccountRequest(
        private val affiliateEarningService: BrivoBexService,
        private val earningTotals2Mapper: ResponseMapper
) : AccountRepository {

    override fun observeAccount(): Observable<BrivoBex> {
        return affiliateEarningService.getEarningTotals()
                .map { it.toDomain() }
                .mapMaybeErrors()
    }

    override suspend fun loadAccount(currentUser: Identity): app.kpi2.Result2 {
        val url = AnalyticsRequestBuilder.helper.buildUrl(currentUser, ApiRoute.AffiliateEarningTotals)
        // The header comes only from the token in currentUser.tokenContainer, while the url is
        // built from the whole user and the totals route.
        val token = AnalyticsRequestBuilder.helper.buildAuthHeader(currentUser.tokenContainer.token)
        return earningTotals2Mapper.mapResponse(affiliateEarningService.fetchEarningsFromUrl(url, token))
    }

    override fun observeActivity(start: Date, end: Date, groupBy: String): Observable<Any> {
        // Both bounds are formatted with toDDMMYYYYString, and groupBy reaches the service
        // unchanged.
        val startStr = start.toDDMMYYYYString()
        val endStr = end.toDDMMYYYYString()
        return affiliateEarningService.getEarningsSummaryByPeriod(startStr, endStr, groupBy).mapMaybeErrors()
    }
}
