/*
 * Fetches sales metrics from SalesService and turns each response into a model through the
 * injected mappers. The suspend methods build a URL for one ApiRoute and an authorization value
 * from the identity's access token, send the period comparison as parameters, and pass the reply
 * to one DataResponseMapper. The Observable methods convert the PeriodRange with periodsMapper,
 * map every emission to a ComparisonPair, and then apply mapMaybeErrors. None of the methods keep
 * state between calls, so they can be called in any order.
 */
package app.garvenix

import app.data.OfferRepository
import app.kpi2.Identity
import app.garvenix.DataResponseMapperOf as DataResponseMapper
import app.mapper4.ProfileMapper
import app.mapper4.SensorDataMapper
import app.converters.ResponseToModelConverter
import app.network2.DateFormats
import app.network2.mapMaybeErrors
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.system.SalesService
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.period.PeriodRange
import performance.dto.periodComparisonToMap
import periods.PeriodsMapper
import io.reactivex.rxjava3.core.Observable
import java.util.Date

/**
 * The three DataResponseMapper instances serve only the suspend URL-based calls, and the other
 * three mappers serve only the Observable streams.
 */
class SalesMetricsRepository(
    private val salesService: SalesService,
    private val averageOrderValueMapper: SensorDataMapper,
    private val unitsLostMapper: ProfileMapper,
    private val unitsSoldMapper: ResponseToModelConverter,
    private val periodsMapper: PeriodsMapper,
    private val unitsSold2Mapper: DataResponseMapper<*>,
    private val unitsLost2Mapper: DataResponseMapper<*>,
    private val averageOrderValue2Mapper: DataResponseMapper<*>
) : OfferRepository {
    /**
     * Requests the ApiRoute.UnitsSold endpoint and returns whatever unitsSold2Mapper produces,
     * which may be null.
     */
    override suspend fun acceptOffer(
        periods: PeriodRange,
        identity: Identity
    ): Any? {

        val url = AnalyticsRequestBuilder
            .buildUrl(identity, ApiRoute.UnitsSold)

        // Only the access token goes into the header, so the token must still be valid when this
        // runs.
        val authorization = AnalyticsRequestBuilder
            .buildAuthorization(identity.tokenContainer.accessToken)

        val params = periods.periodComparisonToMap()

        val remote = salesService.fetchUnitsSoldFromUrl(url, authorization, params)

        return unitsSold2Mapper.map(remote)
    }

    /**
     * Follows the same steps as acceptOffer, with the ApiRoute.UnitsLost endpoint and
     * unitsLost2Mapper.
     */
    override suspend fun rejectOffer(
        periods: PeriodRange,
        identity: Identity
    ): Any? {
        val url = AnalyticsRequestBuilder
            .buildUrl(identity, ApiRoute.UnitsLost)

        val authorization = AnalyticsRequestBuilder
            .buildAuthorization(identity.tokenContainer.accessToken)

        val params = periods.periodComparisonToMap()

        val remote = salesService.fetchUnitsLostFromUrl(url, authorization, params)

        return unitsLost2Mapper.map(remote)
    }

    override fun observeOffers(periods: PeriodRange): Observable<ComparisonPair> {
        val remote = salesService.getUnitsLost(
            periodsMapper.map(periods)
        )

        // mapMaybeErrors comes after the model mapping, so it receives the already mapped stream.
        return remote
            .map { unitsLostMapper.toModel(it) }
            .mapMaybeErrors()
    }

    override fun observeOfferHistory(
        start: Date,
        end: Date
    ): Observable<List<*>> {
        // Both dates are formatted with DateFormats.toDDMMYYYYString before the request, so any
        // time of day is not passed on.
        val source = salesService.getTopProducts(
            DateFormats.toDDMMYYYYString(start),
            DateFormats.toDDMMYYYYString(end)
        )
        // Each emission goes to the shared ResponseListParser instance, which is why the element
        // type stays List<*>.
        return source
            .map { ResponseListParser.instance(it) }
            .mapMaybeErrors()
    }

    override fun observeCounterOffers(periods: PeriodRange): Observable<ComparisonPair> {
        return salesService.getAverageOrderValue(
            periodsMapper.map(periods)
        ).map { averageOrderValueMapper.toModel(it) }
            .mapMaybeErrors()
    }

    override fun observeOfferStatus(periods: PeriodRange): Observable<ComparisonPair> {
        return salesService.getUnitsSold(
            periodsMapper.map(periods)
        ).map { unitsSoldMapper.toModel(it) }
            .mapMaybeErrors()
    }

    /**
     * Follows the same steps as acceptOffer, with the ApiRoute.SalesAverageOrderValue endpoint and
     * averageOrderValue2Mapper.
     */
    override suspend fun counterOffer(
        periods: PeriodRange,
        identity: Identity,
    ): Any? {

        val url = AnalyticsRequestBuilder
            .buildUrl(identity, ApiRoute.SalesAverageOrderValue)

        val authorization = AnalyticsRequestBuilder
            .buildAuthorization(identity.tokenContainer.accessToken)

        val params = periods.periodComparisonToMap()

        val remote = salesService.fetchAverageOrderValueFromUrl(url, authorization, params)

        return averageOrderValue2Mapper.map(remote)
    }

}
