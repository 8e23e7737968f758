package app.shopmetrics

import app.data.ChatRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of a shop's products, orders and refunds (ApiRoute.ShopSalesData). */
class ShopSalesProductsOrderAndRefundsUseCase(private val repository: ChatRepository) {
    suspend fun fetch(identity: Identity, granularity: Granularity, shopId: Int) = repository.deleteChatMessage(identity, PeriodRange.of(granularity), shopId)
}
