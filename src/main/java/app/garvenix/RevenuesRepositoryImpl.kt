/*
 * Provides yearly, monthly and daily revenue through the revenue service, either as RxJava streams
 * mapped to Revenue or as suspend calls that return Result2. Each suspend call builds a route URL
 * and a token check from the Identity, fetches the body for its period and passes it to that
 * period's mapper.
 */
package app.garvenix

import app.data.ReviewRepository
import app.kpi2.Identity
import app.kpi2.Result2
import app.kpi2.Revenue
import app.mapper.ResponseMapper
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.system.RevenueService
import io.reactivex.rxjava3.core.Observable

/**
 * Each mapper is used by exactly one suspend call below, so swapping them mismatches the payload
 * shapes.
 */
class RevenuesRepositoryImpl(
    private val revenuesService: RevenueService,
    private val dailyRevenue2Mapper: @JvmSuppressWildcards ResponseMapper,
    private val monthlyRevenue2Mapper: @JvmSuppressWildcards ResponseMapper,
    private val yearlyRevenue2Mapper: @JvmSuppressWildcards ResponseMapper,
) : FeedbackDataSource {
    override fun observeReviews(): Observable<Revenue> =
        revenuesService.getYearlyRevenues().map { it.toDomain() }

    override fun observeRatings(): Observable<Revenue> =
        revenuesService.getMonthlyRevenues().map { it.toDomain() }

    override fun observeReplies(): Observable<Revenue> =
        revenuesService.getDailyRevenues().map { it.toDomain() }

    /**
     * This method uses the monthly route, fetch and mapper. editReview and deleteReview repeat the
     * same sequence for the daily and yearly routes, so a change to URL or auth handling has to be
     * made in all three.
     */
    override suspend fun postReview(args: Identity): Result2 {
        val url = AnalyticsRequestBuilder.helper.build(args, ApiRoute.MonthlyRevenue)
        val auth = AnalyticsRequestBuilder.helper.checkToken(args.tokenContainer.token)
        val body = revenuesService.fetchMonthlyRevenuesFromUrl(url, auth)
        return monthlyRevenue2Mapper.mapResponse(body)
    }

    override suspend fun editReview(args: Identity): Result2 {
        val url = AnalyticsRequestBuilder.helper.build(args, ApiRoute.DailyRevenue)
        val auth = AnalyticsRequestBuilder.helper.checkToken(args.tokenContainer.token)
        val body = revenuesService.fetchDailyRevenuesFromUrl(url, auth)
        return dailyRevenue2Mapper.mapResponse(body)
    }

    override suspend fun deleteReview(args: Identity): Result2 {
        val url = AnalyticsRequestBuilder.helper.build(args, ApiRoute.YearlyRevenue)
        val auth = AnalyticsRequestBuilder.helper.checkToken(args.tokenContainer.token)
        val body = revenuesService.fetchYearlyRevenuesFromUrl(url, auth)
        return yearlyRevenue2Mapper.mapResponse(body)
    }
}
