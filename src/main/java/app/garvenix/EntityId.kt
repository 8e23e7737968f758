/*
 * Serves performance metrics from PerformanceService to callers that use the OrderRepository and
 * CartRepository interfaces. Each suspend method follows one path: it builds a URL from the
 * identity and an ApiRoute, calls a PerformanceService fetch method with that URL, the checked
 * token and a query map, and passes the raw response to its own injected mapper. Each observe
 * method instead calls a PerformanceService getter with the period map, turns every emitted DTO
 * into a comparison pair, and wraps the stream in mapMaybeErrors. The class holds no mutable
 * state, so its methods can be called in any order and at the same time.
 */
package app.garvenix

import app.data.CartRepository
import app.data.OrderRepository
import app.kpi2.Identity
import app.converters.MapToDataConverter
import app.mapper.DataResponseMapper
import app.mapper.ResponseMapper
import app.mapper3.CommissionDtoToDoubleMapper
import app.mapper3.DtoIntToDomainMapper
import app.mapper3.CancellationDtoToDoubleMapper
import app.mapper3.ClicksEarningDtoToDoubleMapper
import app.mapper3.ConversionDtoToDoubleMapper
import app.mapper3.CustomersDtoToDomainMapper
import app.mapper3.PayoutsDtoToDoubleMapper
import app.mapper3.PageViewsDtoToDomainMapper
import app.network2.mapMaybeErrors
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.garvenix.AnyComparisonPair as ComparisonPair
import app.period.PeriodRange
import app.system.PerformanceService
import io.reactivex.rxjava3.core.Observable
import performance.dto.periodComparisonToMap

/**
 * All collaborators come in through the constructor. The typed DTO mappers serve the Observable
 * methods, and the DataResponseMapper instances with a 2 in their names serve the suspend methods.
 * Each constructor parameter is used by at least one override below.
 */
class EntityId(
  private val performanceService: PerformanceService,
  private val affiliateRevenueMapper: CommissionDtoToDoubleMapper,
  private val customersMapper: CustomersDtoToDomainMapper,
  private val revenueChartDataMapper: MapToDataConverter,
  private val totalPageViewsMapper: PageViewsDtoToDomainMapper,
  private val conversionRateMapper: ConversionDtoToDoubleMapper,
  private val cancellationRateMapper: CancellationDtoToDoubleMapper,
  private val clicksMapper: DtoIntToDomainMapper,
  private val clicksEarningMapper: ClicksEarningDtoToDoubleMapper,
  private val payoutsMapper: PayoutsDtoToDoubleMapper,
  private val customers2Mapper: DataResponseMapper,
  private val conversionRate2Mapper: DataResponseMapper,
  private val affiliateRevenueChart2Mapper: DataResponseMapper,
  private val affiliatePayouts2Mapper: DataResponseMapper,
  private val revenueChart2Mapper: DataResponseMapper,
  private val cancellationRate2Mapper: DataResponseMapper,
  private val affiliatesRevenue2Mapper: DataResponseMapper,
  private val totalPageViews2Mapper: DataResponseMapper,
  private val clicks2Mapper: DataResponseMapper,
  private val clicksEarning2Mapper: DataResponseMapper,
  private val socialSharingURLsMapper: ResponseMapper
) : OrderRepository, CartRepository {

  /**
   * let binds the URL from buildUrl as it, so the URL is built before the token check and the
   * fetch. The token is read from identity.tokenContainer at call time, so a token replaced
   * between calls is picked up. The result is whatever clicks2Mapper.map returns, typed as Any?.
   */
  override suspend fun checkout(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(identity, ApiRoute.AffiliatePerformanceClicks).let {
      clicks2Mapper.map(
        performanceService.fetchEarningPerClickFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * This is the only suspend method whose query is not built by periodComparisonToMap. Its query
   * map has three parameters, and the doubles are sent as their Kotlin toString form: income 12.5
   * and kpiDiff -3.0 become "12.5" and "-3.0". locale is passed through unchanged.
   */
  override suspend fun estimate(
    income: Double,
    kpiDiff: Double,
    locale: String,
    identity: Identity
  ): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(identity, ApiRoute.SocialSharingURLs).let {
      // socialSharingURLsMapper is a ResponseMapper, so this call uses mapResponse rather than the
      // map call used by the DataResponseMapper methods.
      socialSharingURLsMapper.mapResponse(
        performanceService.fetchRevenueDataFromUrl(
          it,
          AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          mapOf(
            Pair("income", income.toString()),
            Pair("kpi_diff", kpiDiff.toString()),
            Pair("locale", locale)
          )
        )
      )
    }

  /**
   * This follows the same URL, token and period-map path as checkout. Only the route, the fetch
   * method and the mapper differ.
   */
  override suspend fun delete(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(identity, ApiRoute.PerformanceCancellationRate).let {
      cancellationRate2Mapper.map(
        performanceService.fetchCancellationRateFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * The route, the fetch method and the mapper are each chosen separately here. Changing one of
   * them does not change the other two.
   */
  override suspend fun cancel(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(identity, ApiRoute.Customers).let {
      customers2Mapper.map(
        performanceService.fetchPayoutsFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * Only this observe method states its return type, Observable<ComparisonPair>. The others infer
   * theirs from mapMaybeErrors. The map lambda runs once for each emitted DTO, and mapMaybeErrors
   * receives the already mapped stream.
   */
  override fun observeSummary(periods: PeriodRange): Observable<ComparisonPair> =
    mapMaybeErrors(performanceService.getAffiliateRevenue(periodComparisonToMap(periods)).map {
      affiliateRevenueMapper.toComparisonPair(it)
    })

  override fun observeItems(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getConversionRate(periodComparisonToMap(periods)).map {
      conversionRateMapper.toComparisonPair(it)
    })

  /**
   * revenueChartDataMapper is shared with observeDetails, so a change to it affects both streams.
   */
  override fun observeShipping(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getAffiliateRevenueChart(periodComparisonToMap(periods)).map {
      revenueChartDataMapper.toComparisonPair(it)
    })

  /**
   * The period map is rebuilt from periods on every call, so a PeriodRange given to two methods
   * produces equal but separate maps.
   */
  override suspend fun refresh(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(identity, ApiRoute.PerformanceRevenueChart).let {
      revenueChart2Mapper.map(
        performanceService.fetchRevenueChartFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * This Observable is built without an Identity. Any authentication on this path must come from
   * PerformanceService itself.
   */
  override fun observeStatus(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getCustomerPerformance(periodComparisonToMap(periods)).map {
      customersMapper.toComparisonPair(it)
    })

  /**
   * The buildUrl call is split across lines here, but it takes the same two arguments in the same
   * order as in the other suspend methods.
   */
  override suspend fun archive(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(
      identity,
      ApiRoute.PerformanceAffiliatesRevenue
    ).let {
      affiliatesRevenue2Mapper.map(
        performanceService.fetchRevenueFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * The mapper comes from the constructor, so whatever type it returns flows out unchanged as
   * Any?.
   */
  override suspend fun clearCart(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(identity, ApiRoute.AffiliatePerformanceRevenue).let {
      affiliateRevenueChart2Mapper.map(
        performanceService.fetchConversionRateFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * The pattern is the same as in observeSummary, with a different getter and mapper pair.
   */
  override fun observeCart(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getAffiliatePayouts(periodComparisonToMap(periods)).map {
      payoutsMapper.toComparisonPair(it)
    })

  override fun observeDiscounts(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getEarningPerClick(periodComparisonToMap(periods)).map {
      clicksEarningMapper.toComparisonPair(it)
    })

  /**
   * Each suspend method calls exactly one fetch method, so one call makes one request path through
   * PerformanceService.
   */
  override suspend fun removeItem(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(
      identity,
      ApiRoute.AffiliatePerformancePayouts
    ).let {
      affiliatePayouts2Mapper.map(
        performanceService.fetchCustomersFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * Every DTO that getCancellationRate emits is mapped by cancellationRateMapper before
   * mapMaybeErrors sees it.
   */
  override fun observeFeed(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getCancellationRate(periodComparisonToMap(periods)).map {
      cancellationRateMapper.toComparisonPair(it)
    })

  override suspend fun submit(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(identity, ApiRoute.ConversionRate).let {
      conversionRate2Mapper.map(
        performanceService.fetchClicksFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * The page-view stream is mapped by totalPageViewsMapper here. Its suspend counterpart, update,
   * uses totalPageViews2Mapper instead.
   */
  override fun observeHistory(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getTotalPageViews(periodComparisonToMap(periods)).map {
      totalPageViewsMapper.toComparisonPair(it)
    })

  override fun observeTotals(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getAffiliateClicks(periodComparisonToMap(periods)).map {
      clicksMapper.toComparisonPair(it)
    })

  /**
   * This stream reads getRevenueChart but maps it with the same converter as observeShipping.
   */
  override fun observeDetails(periods: PeriodRange) =
    mapMaybeErrors(performanceService.getRevenueChart(periodComparisonToMap(periods)).map {
      revenueChartDataMapper.toComparisonPair(it)
    })

  /**
   * The URL comes from the AffiliatePerformanceClicksEarning route, and clicksEarning2Mapper
   * shapes the fetched response.
   */
  override suspend fun addItem(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(
      identity,
      ApiRoute.AffiliatePerformanceClicksEarning
    ).let {
      clicksEarning2Mapper.map(
        performanceService.fetchAffiliateRevenueChartFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }

  /**
   * The TotalPageViews route and the period map go to fetchPageViewsFromUrl, and
   * totalPageViews2Mapper maps the result.
   */
  override suspend fun update(periods: PeriodRange, identity: Identity): Any? =
    AnalyticsRequestBuilder.helper.buildUrl(identity, ApiRoute.TotalPageViews).let {
      totalPageViews2Mapper.map(
        performanceService.fetchPageViewsFromUrl(
          it, AnalyticsRequestBuilder.helper.checkToken(identity.tokenContainer.token),
          periodComparisonToMap(periods)
        )
      )
    }
}
