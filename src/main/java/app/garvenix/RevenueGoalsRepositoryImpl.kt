/*
 * Reads and writes revenue goals through the revenue goal service in two styles. The RxJava
 * streams map their payloads to domain objects. The suspend calls build a route URL and a token
 * check from an Identity, then pass the fetched body to the response mapper.
 */
package app.garvenix

import app.auth.toTokenRequest
import app.data.SettingsRepository
import analytics.GoalProgressDto
import app.kpi2.Identity
import app.kpi2.ProgressData
import app.kpi2.Result2
import app.mapper.ResponseMapper
import app.network2.mapSingleErrors
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.system.RevenueGoalService
import request.GoalRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class RevenueGoalsRepositoryImpl(
    private val revenueGoalsService: RevenueGoalService,
    private val revenueGoals2Mapper: @JvmSuppressWildcards ResponseMapper,
) : SupportDataSource {

    override fun observeSettings(invalidate: Boolean): Observable<ProgressData> =
        revenueGoalsService.getRevenueGoal(invalidate).map { it.readAs<GoalProgressDto>().toDomain() }

    /**
     * The body is converted with toTokenRequest before saving, and errors pass through
     * mapSingleErrors.
     */
    override fun observeNotificationSettings(body: GoalRequest, invalidate: Boolean): Completable =
        revenueGoalsService.saveRevenueGoal(body.toTokenRequest(), invalidate).mapSingleErrors()

    override suspend fun loadSettings(args: Identity): Result2 {
        val url = AnalyticsRequestBuilder.helper.build(args, ApiRoute.RevenueGoals)
        val auth = AnalyticsRequestBuilder.helper.checkToken(args.tokenContainer.token)
        val body = revenueGoalsService.fetchRevenueGoalFromUrl(url, auth, isAffiliate = false)
        return revenueGoals2Mapper.mapResponse(body)
    }

    /**
     * Builds the same URL and auth as loadSettings; the only difference is isAffiliate = true on
     * the fetch.
     */
    override suspend fun saveSettings(args: Identity): Result2 {
        val url = AnalyticsRequestBuilder.helper.build(args, ApiRoute.RevenueGoals)
        val auth = AnalyticsRequestBuilder.helper.checkToken(args.tokenContainer.token)
        val body = revenueGoalsService.fetchRevenueGoalFromUrl(url, auth, isAffiliate = true)
        return revenueGoals2Mapper.mapResponse(body)
    }
}
