/*
 * Fetches subscription analytics from SubscriptionService and maps each response into a comparison
 * result, with no state beyond the injected service and mappers. The suspend methods all work the
 * same way. Each builds a per-identity URL for one ApiRoute and signs it by formatting the
 * identity's token. It then sends period query parameters and passes the response through one of
 * the DataResponseMapper instances. The Observable methods instead call the service's plain
 * getters with a mapped period, convert each emission with a value-wrap mapper and finish with
 * applySchedulers.
 */
package app.garvenix

import app.kpi2.Result2 as ChartResponse
import app.data.InvoiceRepository
import app.kpi2.Identity
import app.mapper.DataResponseMapper
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import periods.PeriodsMapper
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.period.DateRange
import app.period.PeriodRange
import app.provider.AltSingleValueWrapMapper
import app.provider.DoubleValueWrapMapper
import app.provider.SingleValueWrapMapper
import app.provider.StringMapToDoubleMapper
import app.rx.applySchedulers
import app.system.SubscriptionService
import data.mapper.UsageComparisonMapper
import performance.dto.dateRangeToMap
import performance.dto.periodComparisonToMap
import io.reactivex.rxjava3.core.Observable

/**
 * Mappers are wired per endpoint. subscriptionsCount2Mapper and subscriptionsCountMapper are each
 * shared by gained, lost and active subscriptions, so changing either one changes all three
 * results. Trials, churn and revenue each get their own mapper.
 */
class SubscriptionAnalyticsRepository(
    private val productsSubscriptionService: SubscriptionService,
    private val subscriptionRevenueChartMapper: StringMapToDoubleMapper,
    private val subscriptionsCountMapper: AltSingleValueWrapMapper,
    private val activeTrialsSubscriptionsMapper: SingleValueWrapMapper,
    private val churnRateMapper: DoubleValueWrapMapper,
    private val periodsMapper: PeriodsMapper,
    private val dayPeriodMapper: UsageComparisonMapper,
    private val subscriptionRevenueChart2Mapper: DataResponseMapper,
    private val subscriptionsCount2Mapper: DataResponseMapper,
    private val activeTrials2Mapper: DataResponseMapper,
    private val churnRate2Mapper: DataResponseMapper
) : InvoiceRepository {

    /**
     * Gained subscriptions: the URL comes from build with the GainedSubscriptions route, the
     * signature from formatting the identity's token, and the period comparison becomes query
     * parameters through periodComparisonToMap.
     */
    override suspend fun refundInvoice(
        periodRange: PeriodRange,
        tokenContainer: Identity
    ): ChartResponse =
        subscriptionsCount2Mapper.map(
            productsSubscriptionService.fetchSubscriptionsFromUrl(
                apiRoot = AnalyticsRequestBuilder.paramBuilder.build(
                    tokenContainer,
                    ApiRoute.GainedSubscriptions
                ),
                signature = AnalyticsRequestBuilder.paramBuilder.format(
                    tokenContainer.getTokenContainer().getToken()
                ),
                periodsQueryMap = periodRange.periodComparisonToMap()
            )
        )

    /**
     * Churn rate, with the same request shape as refundInvoice but using the ChurnRate route and
     * the churn-specific response mapper.
     */
    override suspend fun markPaid(
        periodRange: PeriodRange,
        tokenContainer: Identity
    ): ChartResponse =
        churnRate2Mapper.map(
            productsSubscriptionService.fetchChurnRateFromUrl(
                apiRoot = AnalyticsRequestBuilder.paramBuilder.build(
                    tokenContainer,
                    ApiRoute.ChurnRate
                ),
                signature = AnalyticsRequestBuilder.paramBuilder.format(
                    tokenContainer.getTokenContainer().getToken()
                ),
                periodsQueryMap = periodRange.periodComparisonToMap()
            )
        )

    /**
     * Lost subscriptions, built like refundInvoice with the LostSubscriptions route and the same
     * count mapper.
     */
    override suspend fun remindInvoice(
        periodRange: PeriodRange,
        tokenContainer: Identity
    ): ChartResponse =
        subscriptionsCount2Mapper.map(
            productsSubscriptionService.fetchLostSubscriptionsFromUrl(
                apiRoot = AnalyticsRequestBuilder.paramBuilder.build(
                    tokenContainer,
                    ApiRoute.LostSubscriptions
                ),
                signature = AnalyticsRequestBuilder.paramBuilder.format(
                    tokenContainer.getTokenContainer().getToken()
                ),
                periodsQueryMap = periodRange.periodComparisonToMap()
            )
        )

    /**
     * Active trials, with the ActiveTrials route and activeTrials2Mapper as the response mapper.
     */
    override suspend fun payInvoice(
        periodRange: PeriodRange,
        tokenContainer: Identity
    ): ChartResponse =
        activeTrials2Mapper.map(
            productsSubscriptionService.fetchActiveTrialsFromUrl(
                apiRoot = AnalyticsRequestBuilder.paramBuilder.build(
                    tokenContainer,
                    ApiRoute.ActiveTrials
                ),
                signature = AnalyticsRequestBuilder.paramBuilder.format(
                    tokenContainer.getTokenContainer().getToken()
                ),
                periodsQueryMap = periodRange.periodComparisonToMap()
            )
        )

    /**
     * Active subscriptions differ from the other suspend calls only in their query. The date of
     * first and the date of second are placed into a DateRange in that order and sent under the
     * keys current_day and previous_day. The full periodComparisonToMap parameters are not used.
     */
    override suspend fun sendInvoice(
        periodRange: PeriodRange,
        tokenContainer: Identity
    ): ChartResponse =
        subscriptionsCount2Mapper.map(
            productsSubscriptionService.fetchActiveSubscriptionsFromUrl(
                apiRoot = AnalyticsRequestBuilder.paramBuilder.build(
                    tokenContainer,
                    ApiRoute.ActiveSubscriptions
                ),
                signature = AnalyticsRequestBuilder.paramBuilder.format(
                    tokenContainer.getTokenContainer().getToken()
                ),
                periodsQueryMap = DateRange(
                    periodRange.first.date,
                    periodRange.second.date
                ).dateRangeToMap("current_day", "previous_day")
            )
        )

    /**
     * Subscription revenue, with the SubscriptionRevenue route and the revenue-specific
     * DataResponseMapper.
     */
    override suspend fun voidInvoice(
        periodRange: PeriodRange,
        tokenContainer: Identity
    ): ChartResponse =
        subscriptionRevenueChart2Mapper.map(
            productsSubscriptionService.fetchSubscriptionRevenueFromUrl(
                apiRoot = AnalyticsRequestBuilder.paramBuilder.build(
                    tokenContainer,
                    ApiRoute.SubscriptionRevenue
                ),
                signature = AnalyticsRequestBuilder.paramBuilder.format(
                    tokenContainer.getTokenContainer().getToken()
                ),
                periodsQueryMap = periodRange.periodComparisonToMap()
            )
        )

    /**
     * Active trials as a stream: periodsMapper converts the range before the service call,
     * activeTrialsSubscriptionsMapper converts each emission, and applySchedulers wraps the mapped
     * chain.
     */
    override fun observeDueDates(periodRange: PeriodRange): Observable<ComparisonPair> =
        productsSubscriptionService.getActiveTrials(
            periodsMapper.map(periodRange)
        ).map { activeTrialsSubscriptionsMapper.map(it) }.applySchedulers()


    /**
     * Churn rate as a stream, with each emission converted by churnRateMapper.
     */
    override fun observeReminders(periodRange: PeriodRange): Observable<ComparisonPair> =
        productsSubscriptionService.getChurnRate(
            periodsMapper.map(periodRange)
        ).map { churnRateMapper.map(it) }.applySchedulers()


    /**
     * Gained subscriptions as a stream, converted by the shared subscriptionsCountMapper.
     */
    override fun observeInvoice(periodRange: PeriodRange): Observable<ComparisonPair> =
        productsSubscriptionService.getGainedSubscriptions(
            periodsMapper.map(periodRange)
        ).map { subscriptionsCountMapper.map(it) }.applySchedulers()


    /**
     * Lost subscriptions as a stream, also converted by subscriptionsCountMapper, so its output
     * has the same shape as gained subscriptions.
     */
    override fun observeTaxes(periodRange: PeriodRange): Observable<ComparisonPair> =
        productsSubscriptionService.getLostSubscriptions(
            periodsMapper.map(periodRange)
        ).map { subscriptionsCountMapper.map(it) }.applySchedulers()


    /**
     * Subscription revenue as a stream, converted by the StringMapToDoubleMapper injected as
     * subscriptionRevenueChartMapper.
     */
    override fun observeLines(periodRange: PeriodRange): Observable<ComparisonPair> =
        productsSubscriptionService.getSubscriptionRevenue(
            periodsMapper.map(periodRange)
        ).map { subscriptionRevenueChartMapper.map(it) }.applySchedulers()


    /**
     * This is the only stream method that takes a DateRange instead of a PeriodRange.
     * dayPeriodMapper.toComparisonMap builds its query map in place of periodsMapper. Like
     * sendInvoice, it also works from dates.
     */
    override fun observeInvoices(period: DateRange): Observable<ComparisonPair> =
        productsSubscriptionService.getActiveSubscriptions(
            dayPeriodMapper.toComparisonMap(period = period)
        ).map { subscriptionsCountMapper.map(it) }.applySchedulers()

}
