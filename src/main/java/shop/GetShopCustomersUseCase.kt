package shop

import app.garvenix.AnyComparisonPair
import app.data.ChatRepository
import app.kpi2.Result2
import app.period.PeriodRange

/** Loads one shop's customer count for the period and the one before it. */
class GetShopCustomersUseCase(private val shopRepository: ChatRepository) {
    /**
     * Throws ClassCastException unless the repository returns a Result2. ShopResult then wraps it
     * for the comparison pair.
     */
    suspend fun execute(period: PeriodRange, shopId: Int): ShopResult<AnyComparisonPair> =
        ShopResult(shopRepository.loadOlderMessages(period, shopId) as Result2)
}
