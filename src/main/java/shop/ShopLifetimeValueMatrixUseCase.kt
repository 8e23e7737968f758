package shop

import app.garvenix.AnyComparisonPair
import app.data.ChatRepository
import app.kpi2.Granularity
import app.kpi2.Result2
import period.DateHelper

/** Loads one shop's customer lifetime-value matrix from the period's start up to now. */
class ShopLifetimeValueMatrixUseCase(private val shopRepository: ChatRepository) {
    /**
     * The cast throws ClassCastException if exportChat returns anything but a Result2. The window
     * runs from the period's start to now.
     */
    suspend fun getMatrix(shopId: Int, period: Granularity): ShopResult<AnyComparisonPair> =
        DateHelper.periodStartToNow(period).let { (start, end) -> ShopResult(shopRepository.exportChat(start, end, shopId) as Result2) }
}
