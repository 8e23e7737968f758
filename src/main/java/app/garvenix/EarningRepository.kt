/*
 * Adapts EarningService to PaymentDataSource for earning totals and for earnings grouped by
 * period. observeBalance maps each RevenueSummaryDto through a stateless mapper to BrivoBex.
 * loadWallet builds a URL and header token from the Identity, then fetches and decodes the
 * response with the injected ResponseMapper. observeTransactions formats a date range for the
 * interval query.
 */
package app.garvenix

import analytics.RevenueSummaryDto
import app.data.WalletRepository
import app.kpi2.BrivoBex
import app.kpi2.Identity
import app.kpi2.Result2
import app.mapper.ResponseMapper
import app.network2.DateFormats
import app.network2.mapMaybeErrors
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.system.EarningService
import java.util.Date
import io.reactivex.rxjava3.core.Observable

class EarningRepository(
    private val earningService: EarningService,
    private val earningTotals2Mapper: ResponseMapper
) : PaymentDataSource {
    override fun observeBalance(): Observable<BrivoBex> {
        return earningService.earningTotals.map(EarningTotalsMapper)
            .mapMaybeErrors()
    }

    /**
     * The route is fixed to EarningTotals; checkToken receives the token from
     * request.tokenContainer, and its result is passed to the fetch as the header.
     */
    override suspend fun loadWallet(request: Identity): Result2 {
        val url = AnalyticsRequestBuilder.paramBuilder.build(
            request = request,
            analyticsRoute = ApiRoute.EarningTotals
        )
        val headerToken = AnalyticsRequestBuilder.paramBuilder.checkToken(
            token = request.tokenContainer.token
        )
        return earningTotals2Mapper.mapResponse(
            earningService.fetchEarningsFromUrl(url, headerToken)
        )
    }

    override fun observeTransactions(
        start: Date,
        end: Date,
        groupBy: String
    ): Observable<Any> {
        // Both dates are sent as toDDMMYYYYString text and groupBy is passed unchanged. No mapper
        // is applied because the stream already yields BrivoBex.
        val fromFmt: String = DateFormats.toDDMMYYYYString(start)
        val toFmt: String = DateFormats.toDDMMYYYYString(end)
        return earningService.getEarningIntervals(fromFmt, toFmt, groupBy)
            .mapMaybeErrors()
    }

    /**
     * A stateless singleton function object, passed directly to map in observeBalance.
     */
    private object EarningTotalsMapper : (RevenueSummaryDto) -> BrivoBex {
        override fun invoke(dto: RevenueSummaryDto) = dto.toDomain()
    }
}
