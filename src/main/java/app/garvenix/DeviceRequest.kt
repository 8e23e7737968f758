package app.garvenix

import analytics.AffiliateDailyDto
import analytics.BundleSource
import analytics.ChartResponse
import analytics.GoalDto
import analytics.SalesSummaryDto
import analytics.YearlyGoalDto
import app.data.ProfileRepository
import app.kpi2.GoalProgress
import app.kpi2.Identity
import app.kpi2.Metric
import app.kpi2.PayoutMetric
import app.kpi2.Result2
import app.kpi2.Revenue
import app.kpi2.YearlyRevenue
import app.garvenix.ResponseMapperFor as ResponseMapper
import app.network2.DateFormats
import app.network2.mapMaybeErrors
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.system.AffiliateExecutiveService
import java.util.Date
import io.reactivex.rxjava3.core.Observable

/**
 * The three Revenue mappers share one type, so swapping them at construction still compiles but
 * would decode daily, monthly and yearly responses with the wrong mapper; each mapper is used by
 * exactly one suspend method.
 */
class DeviceRequest(
    private val affiliateService: AffiliateExecutiveService,
    private val affiliateRevenueDaily2Mapper: ResponseMapper<Result2, Revenue>,
    private val affiliateRevenueMonthly2Mapper: ResponseMapper<Result2, Revenue>,
    private val affiliateRevenueYearly2Mapper: ResponseMapper<Result2, Revenue>,
    private val payoutsTotals2Mapper: ResponseMapper<Result2, PayoutMetric>,
    private val affiliateClicks2Mapper: ResponseMapper<Result2, Metric>
) : ProfileRepository {
    /**
     * Maps the yearly revenue stream to Revenue; unlike observeBadges, observeStats and
     * observeFollowers, this stream is not passed through mapMaybeErrors.
     */
    override fun observeProfile(): Observable<Revenue> {
        return affiliateService.yearlyRevenue.map(AffiliatePayoutMapper)
    }

    /**
     * Fetches monthly revenue: paramBuilder supplies the URL and header token before the network
     * call, and the monthly mapper turns the response into Result2.
     */
    override suspend fun loadProfile(request: Identity): Result2 {
        val url = AnalyticsRequestBuilder.paramBuilder.build(
            request = request,
            analyticsRoute = ApiRoute.AffiliateMonthlyRevenue
        )
        val headerToken = AnalyticsRequestBuilder.paramBuilder.checkToken(
            token = request.tokenContainer.token
        )
        return affiliateRevenueMonthly2Mapper.mapResponse(
            response = affiliateService.fetchMonthlyRevenueFromUrl(url, headerToken)
        )
    }

    /**
     * Reads the monthly revenue stream but converts it with the mapper for AffiliateDailyDto, so
     * that stream's element type is AffiliateDailyDto.
     */
    override fun observePreferences(): Observable<Revenue> {
        return affiliateService.monthlyRevenue.map(AffiliateDailyMapper)
    }

    /**
     * Follows the same steps as loadProfile, using the daily revenue route and the daily mapper.
     */
    override suspend fun saveProfile(request: Identity): Result2 {
        val url = AnalyticsRequestBuilder.paramBuilder.build(
            request = request,
            analyticsRoute = ApiRoute.AffiliateDailyRevenue
        )
        val headerToken = AnalyticsRequestBuilder.paramBuilder.checkToken(
            token = request.tokenContainer.token
        )
        return affiliateRevenueDaily2Mapper.mapResponse(
            response = affiliateService.fetchDailyRevenueFromUrl(url, headerToken)
        )
    }

    /**
     * mapMaybeErrors runs after the map, so it sees GoalProgress values rather than raw
     * BundleSource DTOs.
     */
    override fun observeBadges(): Observable<GoalProgress> {
        return affiliateService.clicks.map(AffiliateUnsupportedMapper)
            .mapMaybeErrors()
    }

    override fun observeAvatar(): Observable<Revenue> {
        return affiliateService.dailyRevenue.map(AffiliateTotalsMapper)
    }

    override fun observeStats(): Observable<PayoutMetric> {
        return affiliateService.payoutTotals.map(AffiliateBalanceMapper)
            .mapMaybeErrors()
    }

    /**
     * Follows the same steps as loadProfile, using the yearly revenue route and the yearly mapper.
     */
    override suspend fun uploadAvatar(request: Identity): Result2 {
        val url = AnalyticsRequestBuilder.paramBuilder.build(
            request = request,
            analyticsRoute = ApiRoute.AffiliateYearlyRevenue
        )
        val headerToken = AnalyticsRequestBuilder.paramBuilder.checkToken(
            token = request.tokenContainer.token
        )
        return affiliateRevenueYearly2Mapper.mapResponse(
            response = affiliateService.fetchYearlyRevenueFromUrl(url, headerToken)
        )
    }

    override fun observeFollowers(): Observable<YearlyRevenue> {
        return affiliateService.chart.map(AffiliateClicksUnsupportedMapper)
            .mapMaybeErrors()
    }

    /**
     * Follows the same steps as loadProfile, using the clicks route and the clicks mapper.
     */
    override suspend fun deleteProfile(request: Identity): Result2 {
        val url = AnalyticsRequestBuilder.paramBuilder.build(
            request = request,
            analyticsRoute = ApiRoute.AffiliateExecutiveClicks
        )
        val headerToken = AnalyticsRequestBuilder.paramBuilder.checkToken(
            token = request.tokenContainer.token
        )
        return affiliateClicks2Mapper.mapResponse(
            response = affiliateService.fetchClicksFromUrl(url, headerToken)
        )
    }

    override fun observeHistory(
        start: Date,
        end: Date,
        groupBy: String
    ): Observable<Any> {
        // Both dates are converted with toDDMMYYYYString and groupBy is passed unchanged; no DTO
        // mapper is applied, so the stream is typed Any.
        val fromFmt: String = DateFormats.toDDMMYYYYString(start)
        val toFmt: String = DateFormats.toDDMMYYYYString(end)
        return affiliateService.getPayoutsSummaryByPeriod(fromFmt, toFmt, groupBy)
            .mapMaybeErrors()
    }

    /**
     * Follows the same steps as loadProfile, using the payout totals route, and the response is
     * decoded by payoutsTotals2Mapper.
     */
    override suspend fun resetProfile(request: Identity): Result2 {
        val url = AnalyticsRequestBuilder.paramBuilder.build(
            request = request,
            analyticsRoute = ApiRoute.AffiliatePayoutsTotals
        )
        val headerToken = AnalyticsRequestBuilder.paramBuilder.checkToken(
            token = request.tokenContainer.token
        )
        return payoutsTotals2Mapper.mapResponse(
            response = affiliateService.fetchPayoutTotalsFromUrl(url, headerToken)
        )
    }

    /**
     * Each mapper is a singleton implementing a function type, so it is passed straight to map
     * without a new lambda per call and holds no state.
     */
    private object AffiliatePayoutMapper : (YearlyGoalDto) -> Revenue {
        override fun invoke(dto: YearlyGoalDto) = dto.toDomain()
    }

    private object AffiliateDailyMapper : (AffiliateDailyDto) -> Revenue {
        override fun invoke(dto: AffiliateDailyDto) = dto.toDomain()
    }

    private object AffiliateTotalsMapper : (GoalDto) -> Revenue {
        override fun invoke(dto: GoalDto) = dto.toDomain()
    }

    private object AffiliateBalanceMapper : (SalesSummaryDto) -> PayoutMetric {
        override fun invoke(dto: SalesSummaryDto) = dto.toDomain()
    }

    private object AffiliateUnsupportedMapper : (BundleSource) -> GoalProgress {
        override fun invoke(dto: BundleSource) = dto.toDomain()
    }

    private object AffiliateClicksUnsupportedMapper : (ChartResponse) -> YearlyRevenue {
        override fun invoke(dto: ChartResponse) = dto.toDomain()
    }

    /**
     * invokeMapper accepts any Function1 with erased types, so a value of the wrong type for the
     * given mapper fails with ClassCastException only when the call is made.
     */
    companion object {
        /** A mapper object's call, as its generated handler (FunctionCallHandler) makes it. */
        @JvmStatic
        fun invokeMapper(mapper: Function1<Any?, Any?>, value: Any?): Any? = mapper(value)
    }
}
