package shop

import app.data.ChatRepository
import app.period.PeriodRange

/** Loads one shop's customer count for the period and the one before it. */
class GetShopCustomersUseCase(private val shopRepository: ChatRepository) {
    suspend fun execute(period: PeriodRange, shopId: Int) = shopRepository.loadOlderMessages(period, shopId)
}
