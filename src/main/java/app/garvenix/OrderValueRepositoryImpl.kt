/*
 * Serves average order value data from the order service in two ways. One is a stream handed with
 * RawOrderValueMapper to f. The other is a one-shot request built from an identity, whose raw
 * response goes through the injected ResponseMapper.
 */
package app.garvenix

import app.data.MessageRepository
import app.kpi2.Identity
import app.kpi2.Result2
import app.kpi2.Revenue
import app.mapper.ResponseMapper
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.system.OrderService

class OrderValueRepositoryImpl(
    private val ordersService: OrderService,
    private val averageOrderValue2Mapper: ResponseMapper
) : MessageRepository {

    override fun observeMessages() = ordersService.getAverageOrder().f(RawOrderValueMapper)
    override suspend fun sendMessage(message: Identity): Result2 {
        // The URL comes from the identity and the OrderValue route, and the query carries only the
        // identity's token.
        return averageOrderValue2Mapper.mapResponse(
            ordersService.fetchAverageOrderFromUrl(
                AnalyticsRequestBuilder.buildUrl(message, ApiRoute.OrderValue),
                AnalyticsRequestBuilder.buildQuery(message.tokenContainer.token)
            )
        )
    }
}
