/*
 * Serves affiliate analytics through the ShipmentRepository interface in two styles. Rx methods
 * turn a period range into a map, call the affiliate service, convert the reply to a comparison
 * pair or a chart list, and pass errors through mapObservableErrors. Suspend methods build a route
 * URL and a formatted token from an Identity, send the period comparison map, and map the raw
 * reply to Result2. Apart from its injected collaborators the class keeps no state, so calls may
 * run in any order.
 */
package app.garvenix

import app.converters.MapToDataConverter
import app.converters.ResponseToModelConverter
import app.data.ShipmentRepository
import app.kpi2.ChartSettings
import app.kpi2.Identity
import app.kpi2.Result2
import app.garvenix.DataResponseMapperFor as DataResponseMapper
import app.network2.mapObservableErrors
import app.network2.toDDMMYYYYString
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.performance.mapper.PerformanceModelMapper
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.period.PeriodRange
import periods.PeriodsMapper
import app.system.AffiliateSalesService
import performance.dto.periodComparisonToMap
import io.reactivex.rxjava3.core.Observable
import java.util.Date

/**
 * Each Result2 mapper below is used by exactly one suspend method, so the payload of each route
 * reaches only its own mapper.
 */
class AffiliatesRepository(
    private val affiliatesService: AffiliateSalesService,
    private val revenueRevenueChartDataMapper: MapToDataConverter,
    private val unitsSoldMapper: ResponseToModelConverter,
    private val affiliatesUnitsLostMapper: PerformanceModelMapper,
    private val periodsMapper: PeriodsMapper,
    private val affiliatesRevenueChart2Mapper: DataResponseMapper<Result2, Int?>,
    private val affiliatesTotalSales2Mapper: DataResponseMapper<Result2, Int?>,
    private val affiliatesUnitsLost2Mapper: DataResponseMapper<Result2, Int?>
) : ShipmentRepository {
    override fun observeShipment(periods: PeriodRange): Observable<ComparisonPair> {
        return affiliatesService.getUnitsSold(periodsMapper.toMap(periods))
            .map { unitsSoldMapper.toModel(it) }
            .mapObservableErrors()
    }

    override suspend fun scheduleShipment(periods: PeriodRange, key: Identity): Result2 {
        // The with block resolves buildUrl and formatToken on the shared default formatter, and
        // the resulting pair is destructured into url and token.
        val (url, token) = with(AnalyticsRequestBuilder.defaultFormatter) {
            buildUrl(key, ApiRoute.AffiliatesUnitsSold) to formatToken(key.tokenContainer.token)
        }

        // The suspend path sends periods.periodComparisonToMap() rather than periodsMapper.toMap,
        // so its request body takes the form that extension produces.
        val data = affiliatesService.fetchTopAffiliatesFromUrl(url, token, periods.periodComparisonToMap())
        return affiliatesTotalSales2Mapper.map(data)
    }

    /**
     * The explicit type argument makes the mapped stream an Observable of ComparisonPair, the type
     * the interface returns.
     */
    override fun observeTracking(periods: PeriodRange): Observable<ComparisonPair> {
        return affiliatesService.getUnitsLost(periodsMapper.toMap(periods))
            .map<ComparisonPair> { affiliatesUnitsLostMapper.toModel(it) }
            .mapObservableErrors()
    }

    /**
     * Builds the request against the AffiliatesUnitsLost route and maps the reply with the
     * units-lost Result2 mapper.
     */
    override suspend fun cancelShipment(periods: PeriodRange, key: Identity): Result2 {
        val (url, token) = with(AnalyticsRequestBuilder.defaultFormatter) {
            buildUrl(key, ApiRoute.AffiliatesUnitsLost) to formatToken(key.tokenContainer.token)
        }

        val data = affiliatesService.fetchUnitsSoldFromUrl(url, token, periods.periodComparisonToMap())
        return affiliatesUnitsLost2Mapper.map(data)
    }

    /**
     * Both dates are sent as day-month-year strings, and AffiliatesResponseMapper turns the reply
     * into one ChartSettings per date.
     */
    override fun observeDeliveries(start: Date, end: Date): Observable<List<ChartSettings>> {
        return affiliatesService.getTopAffiliates(start.toDDMMYYYYString(), end.toDDMMYYYYString())
            .map { AffiliatesResponseMapper.mapResponse(it) }
            .mapObservableErrors()
    }

    /**
     * Uses the same request shape as the other suspend methods, but against the revenue chart
     * route.
     */
    override suspend fun confirmDelivery(periods: PeriodRange, key: Identity): Result2 {
        val (url, token) = with(AnalyticsRequestBuilder.defaultFormatter) {
            buildUrl(key, ApiRoute.AffiliatesRevenueChart) to formatToken(key.tokenContainer.token)
        }

        val data = affiliatesService.fetchNetRevenueChartFromUrl(url, token, periods.periodComparisonToMap())
        return affiliatesRevenueChart2Mapper.map(data)
    }

    override fun observeCarrier(periods: PeriodRange): Observable<ComparisonPair> {
        return affiliatesService.getNetRevenueChart(periodsMapper.toMap(periods))
            .map { revenueRevenueChartDataMapper.toModel(it) }
            .mapObservableErrors()
    }
}
