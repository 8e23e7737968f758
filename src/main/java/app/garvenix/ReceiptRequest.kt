/*
 * Serves shop analytics through the ChatRepository interface: every override makes one ShopService
 * call and returns that result passed through one of the injected mappers. Overrides that take an
 * Identity build the endpoint URL from that identity and an ApiRoute, send the identity's token
 * through AnalyticsRequestBuilder.checkToken, and encode the period with periodComparisonToMap.
 * The rest call fixed ShopService methods, converting the period with periodsMapper or formatting
 * start and end dates with DateFormats.toDDMMYYYYString. All fields are read-only and no state is
 * kept between calls, so the methods can be called in any order.
 */
package app.garvenix

import app.data.ChatRepository
import app.kpi2.Identity
import app.mapper.DataResponseMapper
import app.mapper.ResponseMapper
import app.mapper.ResponseWrapMapper
import app.network2.DateFormats
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.period.PeriodRange
import periods.PeriodsMapper
import app.system.ShopService
import performance.dto.periodComparisonToMap
import java.util.Date

/**
 * Most mappers here serve two overrides each, for example productsOrderAndRefundsMapper handles
 * both loadMessages and deleteChatMessage, so changing a mapper's output changes every override
 * that uses it.
 */
class ReceiptRequest(
    private val shopPerformanceRatesWithViewsResponseMapper: ResponseMapper,
    private val revenueChartDataMapperResponseMapper: DataResponseMapper,
    private val customersResponseMapper: DataResponseMapper,
    private val customersLifetimeMatrixListResponseMapper: ResponseWrapMapper,
    private val audienceResponseMapper: ResponseMapper,
    private val productsOrderAndRefundsMapper: ResponseMapper,
    private val shopListMapper: ResponseMapper,
    private val topProductsMapper: ResponseMapper,
    private val periodsMapper: PeriodsMapper,
    private val shopService: ShopService
) : ChatRepository {

    /**
     * Takes no period or page; the result of getShops goes through shopListMapper, the same mapper
     * createChat uses for its URL-based fetch.
     */
    override suspend fun observeChats() =
        shopListMapper.mapResponse(shopService.getShops())

    /**
     * The PeriodRange is converted by periodsMapper before the request, and page is passed through
     * unchanged.
     */
    override suspend fun loadMessages(
        period: PeriodRange,
        page: Int
    ) = productsOrderAndRefundsMapper.mapResponse(
        shopService.getShopProductsOrdersAndRefunds(
            periodsMapper.map(period),
            page
        )
    )

    override suspend fun loadOlderMessages(
        period: PeriodRange,
        page: Int
    ) = customersResponseMapper.map(shopService.getShopCustomers(periodsMapper.map(period), page))

    /**
     * Unlike the other URL-based overrides it sends no period or page, only the Shops route URL
     * and the checked token.
     */
    override suspend fun createChat(identity: Identity) =
        shopListMapper.mapResponse(
            shopService.fetchShopFromUrl(
                AnalyticsRequestBuilder.buildUrl(identity, ApiRoute.Shops),
                AnalyticsRequestBuilder.checkToken(identity.tokenContainer.token)
            )
        )

    /**
     * Same request shape as editChatMessage, deleteChatMessage and reactToMessage; only the
     * ApiRoute, the ShopService method and the mapper differ.
     */
    override suspend fun sendChatMessage(
        identity: Identity,
        period: PeriodRange,
        page: Int
    ) = revenueChartDataMapperResponseMapper.map(
        shopService.fetchShopDataFromUrl(
            AnalyticsRequestBuilder.buildUrl(identity, ApiRoute.ShopRevenueChart),
            AnalyticsRequestBuilder.checkToken(identity.tokenContainer.token),
            period.periodComparisonToMap(),
            page
        )
    )

    override suspend fun editChatMessage(
        identity: Identity,
        period: PeriodRange,
        page: Int
    ) = shopPerformanceRatesWithViewsResponseMapper.mapResponse(
        shopService.fetchShopPerformanceFromUrl(
            AnalyticsRequestBuilder.buildUrl(identity, ApiRoute.ShopRatesWithViews),
            AnalyticsRequestBuilder.checkToken(identity.tokenContainer.token),
            period.periodComparisonToMap(),
            page
        )
    )

    override suspend fun markRead(period: PeriodRange, page: Int) =
        topProductsMapper.mapResponse(shopService.getShopTopProducts(periodsMapper.map(period), page))

    /**
     * Dates are sent as strings in the format produced by DateFormats.toDDMMYYYYString rather than
     * as a PeriodRange; exportChat builds its request the same way.
     */
    override suspend fun searchChats(
        startDate: Date,
        endDate: Date,
        page: Int
    ) = audienceResponseMapper.mapResponse(
        shopService.getShopAudience(
            DateFormats.toDDMMYYYYString(startDate),
            DateFormats.toDDMMYYYYString(endDate),
            page
        )
    )

    override suspend fun deleteChatMessage(
        identity: Identity,
        period: PeriodRange,
        page: Int
    ) = productsOrderAndRefundsMapper.mapResponse(
        shopService.fetchShopSalesFromUrl(
            AnalyticsRequestBuilder.buildUrl(identity, ApiRoute.ShopSalesData),
            AnalyticsRequestBuilder.checkToken(identity.tokenContainer.token),
            period.periodComparisonToMap(),
            page
        )
    )

    /**
     * Period-based counterpart of sendChatMessage: same mapper, but a fixed ShopService method
     * instead of an identity-built URL.
     */
    override suspend fun muteChat(
        period: PeriodRange,
        page: Int
    ) = revenueChartDataMapperResponseMapper.map(shopService.getShopRevenueChart(periodsMapper.map(period), page))

    override suspend fun archiveChat(
        period: PeriodRange,
        page: Int
    ) = shopPerformanceRatesWithViewsResponseMapper.mapResponse(
        shopService.getShopRatesWithViews(periodsMapper.map(period), page)
    )

    override suspend fun reactToMessage(
        identity: Identity,
        period: PeriodRange,
        page: Int
    ) = customersResponseMapper.map(
        shopService.fetchShopPeriodFromUrl(
            AnalyticsRequestBuilder.buildUrl(identity, ApiRoute.ShopCustomers),
            AnalyticsRequestBuilder.checkToken(identity.tokenContainer.token),
            period.periodComparisonToMap(),
            page
        )
    )

    /**
     * The result goes through customersLifetimeMatrixListResponseMapper, the only
     * ResponseWrapMapper in this class.
     */
    override suspend fun exportChat(
        startDate: Date,
        endDate: Date,
        page: Int
    ) = customersLifetimeMatrixListResponseMapper.map(
        shopService.getShopLifetimeValueMatrix(
            DateFormats.toDDMMYYYYString(startDate),
            DateFormats.toDDMMYYYYString(endDate),
            page
        )
    )

}
