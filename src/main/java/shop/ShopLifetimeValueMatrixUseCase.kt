package shop

import app.data.ChatRepository
import app.kpi2.Granularity
import period.DateHelper

/** Loads one shop's customer lifetime-value matrix from the period's start up to now. */
class ShopLifetimeValueMatrixUseCase(private val shopRepository: ChatRepository) {
    suspend fun getMatrix(shopId: Int, period: Granularity) =
        DateHelper.periodStartToNow(period).let { (start, end) -> shopRepository.exportChat(start, end, shopId) }
}
