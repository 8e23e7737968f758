package shop

import app.garvenix.AnyComparisonPair
import app.data.ChatRepository
import app.kpi2.Result2
import app.period.PeriodRange

/** Loads one shop's revenue chart for the period and the one before it. */
class GetShopRevenueChartUseCase(private val shopRepository: ChatRepository) {
    /**
     * Throws ClassCastException unless muteChat returns a Result2. ShopResult wraps the chart
     * pair.
     */
    suspend fun execute(period: PeriodRange, shopId: Int): ShopResult<AnyComparisonPair> =
        ShopResult(shopRepository.muteChat(period, shopId) as Result2)
}
