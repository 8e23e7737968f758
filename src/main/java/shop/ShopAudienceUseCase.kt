package shop

import app.data.ChatRepository
import app.kpi2.Granularity
import app.kpi2.Result2
import period.DateHelper

/** Loads one shop's audience (its two customer lists) from the period's start up to now. */
class ShopAudienceUseCase(private val shopRepository: ChatRepository) {
    /**
     * The cast throws ClassCastException if searchChats returns anything but a Result2.
     */
    suspend fun getAudience(shopId: Int, period: Granularity): ShopResult<Pair<List<Any?>, List<Any?>>> =
        DateHelper.periodStartToNow(period).let { (start, end) -> ShopResult(shopRepository.searchChats(start, end, shopId) as Result2) }
}
