package app.shopmetrics

import app.data.ChatRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of a shop's conversion and cancellation rates with page views (ApiRoute.ShopRatesWithViews). */
class PerformanceRatesAndViewsUseCase(private val repository: ChatRepository) {
    suspend fun fetch(identity: Identity, granularity: Granularity, shopId: Int) = repository.editChatMessage(identity, PeriodRange.of(granularity), shopId)
}
