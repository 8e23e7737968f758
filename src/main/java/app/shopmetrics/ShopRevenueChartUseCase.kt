package app.shopmetrics

import app.data.ChatRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of a shop's revenue chart (ApiRoute.ShopRevenueChart). */
class ShopRevenueChartUseCase(private val repository: ChatRepository) {
    suspend fun fetch(identity: Identity, granularity: Granularity, shopId: Int) = repository.sendChatMessage(identity, PeriodRange.of(granularity), shopId)
}
