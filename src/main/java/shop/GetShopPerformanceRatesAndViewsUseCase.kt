package shop

import app.data.ChatRepository
import app.kpi2.Result2
import app.period.PeriodRange
import app.shop.model.ShopPerformanceRatesWithViews

/** Loads one shop's cancellation and conversion rates with its page views for the period. */
class GetShopPerformanceRatesAndViewsUseCase(private val shopRepository: ChatRepository) {
    /**
     * Throws ClassCastException unless archiveChat returns a Result2. ShopResult wraps it for the
     * rates-with-views data.
     */
    suspend fun execute(period: PeriodRange, shopId: Int): ShopResult<ShopPerformanceRatesWithViews> =
        ShopResult(shopRepository.archiveChat(period, shopId) as Result2)
}
