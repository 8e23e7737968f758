package app.sales.domain

import app.data.ChatRepository
import app.kpi2.Result2
import app.period.PeriodRange
import shop.ShopResult

/**
 * Loads one shop's best selling products for the period (TopProduct items); [shopId] is the
 * selected shop.
 */
class GetTopProductsUseCase(private val shopRepository: ChatRepository) {
    suspend fun getTopProducts(period: PeriodRange, shopId: Int): ShopResult<List<Any>> =
        ShopResult(shopRepository.markRead(period, shopId) as Result2)
}
