/*
 * Exposes analytics queries for a ListingRepository by wrapping GarveNixService endpoints. The
 * Observable methods turn a PeriodRange, or a start and end Date, into request arguments. They
 * then call the service, convert each emitted payload into a domain value and pass the stream
 * through mapObservableErrors. The suspend methods instead build a URL and an authorization value
 * from an Identity, derive query parameters from a period, call a URL-based service method and
 * return the mapped Response. Calls share no state beyond the injected service and mappers.
 */
package app.garvenix

import app.data.ListingRepository
import app.kpi2.Amount
import app.kpi2.Average
import app.kpi2.CountValue
import app.kpi2.Granularity
import app.kpi2.Identity
import app.kpi2.LabeledValue
import app.kpi2.Percent
import app.kpi2.TitledValue
import app.mapper.DataResponseMapper
import app.mapper.ResponseMapper
import app.mapper2.AvgCustomerLifespanChartMapper
import app.mapper2.DoubleValueSeriesMapper
import app.mapper2.LifetimeMatrixListMapper
import app.network2.DateFormats
import app.network2.mapObservableErrors
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.period.PeriodRange
import periods.PeriodsMapper
import app.system.GarveNixService
import java.util.Date
import performance.dto.dateRangeToMap
import performance.dto.periodComparisonToMap
import io.reactivex.rxjava3.core.Observable

/**
 * The REST methods return Observable streams built from GarveNixService calls. The suspend methods
 * call the service with an explicit URL, authorization and query map, and hand the raw result to
 * the matching injected mapper.
 */
class GarveNixRepository(
    private val customersService: GarveNixService,
    private val customersLifetimeMatrixListMapper: LifetimeMatrixListMapper,
    private val avgCustomerLifespanChartDataListMapper: AvgCustomerLifespanChartMapper,
    private val customerLifetimeValueMapper: DoubleValueSeriesMapper,
    private val periodsMapper: PeriodsMapper,
    private val averageCustomerLifespan2Mapper: ResponseMapper,
    private val averagePurchaseFrequency2Mapper: ResponseMapper,
    private val customerLifetimeValue2Mapper: DataResponseMapper,
    private val activeBuyersCount2Mapper: ResponseMapper,
    private val averageTimeBetweenOrders2Mapper: ResponseMapper,
): ListingRepository {

    // REST CALLS

    override fun observeFavorites(
        periods: PeriodRange
    ): Observable<ComparisonPair> {
        // The periods become a query map through periodsMapper, and each payload becomes a
        // comparison pair. Error mapping is applied last, so it also sees failures thrown inside
        // the mapping step.
        return customersService
            .getLifetimeValueMatrix(periodsMapper.toMap(periods))
            .map { customersLifetimeMatrixListMapper.toComparisonPair(it) }
            .mapObservableErrors()
    }

    override fun observeViews(
        periods: PeriodRange
    ): Observable<ComparisonPair> {
        // Same shape as the previous method, differing only in the service endpoint and the mapper
        // that builds the comparison pair.
        return customersService
            .getCustomerValueByLifespan(periodsMapper.toMap(periods))
            .map { avgCustomerLifespanChartDataListMapper.toComparisonPair(it) }
            .mapObservableErrors()
    }

    override fun observeListing(periods: PeriodRange): Observable<ComparisonPair> {
        // The DoubleValueSeriesMapper converts the lifetime-value payload into the comparison
        // pair.
        return customersService
            .getCustomerLifetimeValue(periodsMapper.toMap(periods))
            .map { customerLifetimeValueMapper.toComparisonPair(it) }
            .mapObservableErrors()
    }

    override fun observeDrafts(
        startDate: Date,
        endDate: Date
    ): Observable<List<LabeledValue>> {
        // Both dates are formatted as day-month-year strings before the call, and the payload is
        // read as a map from label to number.
        return customersService
            .getAudienceByPurchase(DateFormats.toDDMMYYYYString(startDate), DateFormats.toDDMMYYYYString(endDate))
            .map { payload -> payload.readAs<Map<String, Double>>() }
            .map { response ->
                response.map {
                    // Every entry carries the sum of all values as its total, so {a=2.0, b=3.0}
                    // gives a with 2.0 of 5.0 and b with 3.0 of 5.0. An empty map yields an empty
                    // list. The sum is recomputed for each entry.
                    LabeledValue(
                        title = it.key,
                        value = it.value.toDouble(),
                        total = response.values.sum())
                }
            }
            .mapObservableErrors()
    }

    override fun observePending(
        startDate: Date,
        endDate: Date
    ): Observable<List<TitledValue>> {
        // Mirrors the purchase-based audience call but targets the amount endpoint and produces
        // TitledValue items.
        return customersService
            .getAudienceByAmount(DateFormats.toDDMMYYYYString(startDate), DateFormats.toDDMMYYYYString(endDate))
            .map { payload -> payload.readAs<Map<String, Double>>() }
            .map { response ->
                response.map {
                    // The total is again the sum of all map values, so each entry's share can be
                    // computed from the item alone.
                    TitledValue(
                        title = it.key,
                        value = it.value.toDouble(),
                        total = response.values.sum())
                }
            }
            .mapObservableErrors()
    }

    override fun observeRecent(
        startDate: Date,
        endDate: Date
    ): Observable<CountValue> {
        return customersService
            .getActiveBuyersCount(DateFormats.toDDMMYYYYString(startDate), DateFormats.toDDMMYYYYString(endDate))
            .map { it.toDomain() }
            .mapObservableErrors()
    }

    override fun observeSold(
        startDate: Date,
        endDate: Date
    ): Observable<Average> {
        return customersService
            .getAverageTimeBetweenOrders(DateFormats.toDDMMYYYYString(startDate), DateFormats.toDDMMYYYYString(endDate))
            .map { it.toDomain() }
            .mapObservableErrors()
    }

    override fun observeExpired(
        startDate: Date,
        endDate: Date
    ): Observable<Percent> {
        return customersService
            .getAverageLifespan(DateFormats.toDDMMYYYYString(startDate), DateFormats.toDDMMYYYYString(endDate))
            .map { it.toDomain() }
            .mapObservableErrors()
    }

    override fun observeListings(
        startDate: Date,
        endDate: Date
    ): Observable<Amount> {
        return customersService
            .getAveragePurchaseFrequency(DateFormats.toDDMMYYYYString(startDate), DateFormats.toDDMMYYYYString(endDate))
            .map { it.toDomain() }
            .mapObservableErrors()
    }

    // CALLS WITH CUSTOM URL

    override suspend fun loadListings(id: Identity): Response {
        // The route selects the endpoint, which is combined with the identity into the full URL.
        val url = AnalyticsRequestBuilder.buildUrl(id, ApiRoute.ActiveBuyersCount)
        // The token held by the identity is turned into the authorization value sent with the
        // request.
        val authorization: String = AnalyticsRequestBuilder.buildAuthorization(id.tokenContainer.token)
        // This method receives no period, so it always queries a yearly range built here and sends
        // it as start and end parameters.
        val queryParams: Map<String, String> = PeriodRange
            .of(Granularity.YEARLY)
            .toDateRange()
            .dateRangeToMap("start", "end")

        // Nothing here catches errors, so a failure from the service call reaches the caller of
        // this suspend function.
        return activeBuyersCount2Mapper.mapResponse(
            customersService.fetchActiveBuyersFromUrl(url, authorization, queryParams)
        )
    }

    override suspend fun publishListing(periods: PeriodRange, id: Identity): Response {
        val url = AnalyticsRequestBuilder.buildUrl(id, ApiRoute.AveragePurchaseFrequency)
        val authorization: String = AnalyticsRequestBuilder.buildAuthorization(id.tokenContainer.token)
        // The caller's period is reduced to a single date range and sent as start and end
        // parameters.
        val queryParams: Map<String, String> = periods
            .toDateRange()
            .dateRangeToMap("start", "end")

        // The raw result of the URL call goes to the purchase-frequency mapper, which produces the
        // Response.
        return averagePurchaseFrequency2Mapper.mapResponse(
            customersService.fetchLifespanFromUrl(url, authorization, queryParams)
        )
    }

    override suspend fun renewListing(periods: PeriodRange, id: Identity): Response {
        val url = AnalyticsRequestBuilder.buildUrl(id, ApiRoute.CustomerLifetimeValue)
        val authorization: String = AnalyticsRequestBuilder.buildAuthorization(id.tokenContainer.token)
        // Unlike the sibling URL-based calls, the query map comes from periodComparisonToMap
        // instead of the start and end encoding of one date range.
        val queryParams: Map<String, String> = periods.periodComparisonToMap()

        // This mapper is a DataResponseMapper and is invoked through map, not mapResponse like the
        // others.
        return customerLifetimeValue2Mapper.map(
            customersService.fetchCustomersFromUrl(url, authorization, queryParams)
        )
    }

    override suspend fun archiveListing(periods: PeriodRange, id: Identity): Response {
        val url = AnalyticsRequestBuilder.buildUrl(id, ApiRoute.AverageCustomerLifespan)
        val authorization: String = AnalyticsRequestBuilder.buildAuthorization(id.tokenContainer.token)
        // Same start and end encoding as publishListing, used here for the average-lifespan route.
        val queryParams: Map<String, String> = periods
            .toDateRange()
            .dateRangeToMap("start", "end")

        return averageCustomerLifespan2Mapper.mapResponse(
            customersService.fetchAudienceFromUrl(url, authorization, queryParams)
        )
    }

    override suspend fun deleteListing(periods: PeriodRange, id: Identity): Response {
        val url = AnalyticsRequestBuilder.buildUrl(id, ApiRoute.AverageTimeBetweenOrders)
        val authorization: String = AnalyticsRequestBuilder.buildAuthorization(id.tokenContainer.token)
        val queryParams: Map<String, String> = periods
            .toDateRange()
            .dateRangeToMap("start", "end")

        // The result for the average-time-between-orders route goes through its own mapper.
        return averageTimeBetweenOrders2Mapper.mapResponse(
            customersService.fetchLifetimeValueFromUrl(url, authorization, queryParams)
        )
    }
}
