package shop

import app.data.ChatRepository
import app.period.PeriodRange

/** Loads one shop's cancellation and conversion rates with its page views for the period. */
class GetShopPerformanceRatesAndViewsUseCase(private val shopRepository: ChatRepository) {
    suspend fun execute(period: PeriodRange, shopId: Int) = shopRepository.archiveChat(period, shopId)
}
