package shop

import app.data.ChatRepository
import app.kpi2.Granularity
import period.DateHelper

/** Loads one shop's audience (its two customer lists) from the period's start up to now. */
class ShopAudienceUseCase(private val shopRepository: ChatRepository) {
    suspend fun getAudience(shopId: Int, period: Granularity) =
        DateHelper.periodStartToNow(period).let { (start, end) -> shopRepository.searchChats(start, end, shopId) }
}
